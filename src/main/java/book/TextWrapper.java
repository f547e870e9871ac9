package book;

import com.ArabicFont;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Wraps '|'-terminated segments into lines prefixed "a" or "i". Each call replaces lines with a
 * new Vector.
 */
public class TextWrapper {
 Vector lines;
 Font font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL); 
 int fontHeight=font.getHeight();
 public TextWrapper() {}
 public Vector wrap(String s, int maxw) {
  this.lines=new Vector(); 

  String tmpBuf = ""; 
  String outstr=""; 
  String tmpi=""; 
  int rw = 0,n=0,i=0,w=0; 
  boolean forceline=false;
  // Characters after the last '|' never form a segment and add no line.
  for (i=0; i<s.length(); i++) { 
   if (s.charAt(i)=='|') {
    // The width count restarts at zero for every segment.
    rw=0;

    // a segment starting with 'a' is split at ']', any other at ' '
    segment:
    switch(tmpBuf.charAt(0)) {
     case 'a':  

      // The marker character is dropped. Tokens run up to and include each ']', the last one up to
      // the segment's end.
      tmpi=tmpBuf.substring(1,tmpBuf.length());
      w=0;
      n=tmpi.indexOf(']',w);
      if (n==-1) n=tmpi.length()-1;
      tmpBuf=tmpi.substring(w,n+1);
      outstr="";
      // A leading '^' is neither measured nor kept. On later tokens it also forces a break before
      // the token.
      if (tmpBuf.startsWith("^")) {
       tmpBuf=tmpBuf.substring(1,tmpBuf.length());
      }

      do {
       // an empty segment adds no line
       if (n==-1) break segment;
       rw+=arabicWidth(tmpBuf);
       // Overflow emits the line so far and starts a new one with this token. With maxw 100 and
       // widths 40, 50, 30, the third token brings rw to 120, so 40+50 goes out and rw restarts at
       // 30.
       if ((rw>maxw)||(forceline==true)) {
        this.lines.addElement("a"+outstr);
        outstr=tmpBuf;
        rw = arabicWidth(tmpBuf);
        if (forceline==true)forceline=false;
       } 
       else {
        outstr+=tmpBuf;
       }
       w=n+1;
       n=tmpi.indexOf(']',w);
       if (n==-1) n=tmpi.length()-1;
       tmpBuf=tmpi.substring(w,n+1);
       if (tmpBuf.startsWith("^")) {
        tmpBuf=tmpBuf.substring(1,tmpBuf.length());
        forceline=true;
       } 
      } while(w!=tmpi.length());
      this.lines.addElement("a"+outstr);
      break;

     default: 
      // Tokens here end at and include a space, the last one at the segment's end. A leading '\n'
      // forces a break, and widths come from the small system font.
      tmpi=tmpBuf.substring(1,tmpBuf.length());
      w=0;
      n=tmpi.indexOf(' ',w);
      if (n==-1) n=tmpi.length()-1;
      tmpBuf=tmpi.substring(w,n+1);

      outstr="";
      if (tmpBuf.startsWith("\n")) {
       tmpBuf=tmpBuf.substring(1,tmpBuf.length());
      }

      for (;;) {
       if (n==-1) break;
       rw+=latinWidth(tmpBuf);
       if ((rw>maxw)||(forceline==true)) {
        this.lines.addElement("i"+outstr);
        outstr=tmpBuf;
        rw = latinWidth(tmpBuf);
        if (forceline==true)forceline=false;
       } else {
        outstr+=tmpBuf;
       }
       w=n+1;
       n=tmpi.indexOf(' ',w);
       if (n==-1) n=tmpi.length()-1;
       tmpBuf=tmpi.substring(w,n+1);
       if (tmpBuf.startsWith("\n")) {
        tmpBuf=tmpBuf.substring(1,tmpBuf.length());
        forceline=true;
       }
       // the token just placed was the last
       if (w==tmpi.length()) {
        this.lines.addElement("i"+outstr);
        break;
       }
      }
      break;
    }

    tmpBuf=""; 

   } 
   else {
    tmpBuf+=s.charAt(i); 
   }
  }
  return this.lines;
 }
 
 /**
  * Returns s with every ch removed. An empty s gives "".
  */
 public String hapusChar(String s, char ch) {
  String ret="";
  for (int i=0;i<s.length();i++) {
   if (s.charAt(i)!=ch) ret+=s.charAt(i);
  }
  return ret;
  }

 public int arabicWidth(String p) {
  return new ArabicFont().stringWidth(p,0);
 }
 
 public int latinWidth(String p) {
  return font.stringWidth(p);
 }
 
 public void reset() {
  this.lines=new Vector();
 }
}
