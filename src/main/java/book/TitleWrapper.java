/*
 * Word-wraps a string greedily into lines no wider than a limit, measuring each word with the font
 * chosen by setFont. Words are cut at spaces and keep their trailing space. A word starting with
 * '\n' forces a break before it. A word starting with '#', '~' or '|' sets a marker, and each line
 * emitted afterwards gets that character prepended with its other occurrences removed.
 */
package book;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class TitleWrapper {
 Vector lines;
 Font font;
  int fontHeight;
  /**
   * 0 means no marker, while 1, 2 and 3 stand for '#', '~' and '|'. The value carries over between
   * wrap calls, because wrap never resets it.
   */
  int marker=0;
 public TitleWrapper() {
 }
 
 /**
  * Only 0, 1 and 2 set a font. Call this with one of them before wrap or stringWidth, since both
  * use it.
  */
 public void setFont(int t) {
  switch (t) {
   case 0:
    this.font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    break;
   case 1:
    this.font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
    break;
   case 2:
    this.font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);
    break;
  }
  this.fontHeight=this.font.getHeight();
 }
  
 public Vector wrap(String s, int maxw) {
  this.lines=new Vector();
  String tmpBuf = "";
  String outstr = "";
  int rw=0;
  int w=0;
  boolean forceline=false;

  // The last word ends at the text's end, with or without a space. An empty text gives no line.
  int n = s.indexOf(' ',w);
  if (n==-1) n=s.length()-1;
  tmpBuf=s.substring(w,n+1); 
  outstr="";
  if (tmpBuf.startsWith("\n")) {
   tmpBuf=tmpBuf.substring(1,tmpBuf.length());
  }
  if (tmpBuf.startsWith("#")) {
   tmpBuf=tmpBuf.substring(1,tmpBuf.length()); // strip # character
   this.marker=1;
  }
  for (;;) {
   if (n==-1) break;
   rw+=this.stringWidth(tmpBuf);
   // With maxw 50, "aaa " (30) plus "bb " (25) gives 55, so "aaa " is emitted and "bb " starts the
   // next line at width 25.
   if ((rw>maxw)||(forceline==true)) {
    if (this.marker==1) {
     String r=hapusChar(outstr,'#');
     this.lines.addElement("#"+r);
    } else if (this.marker==2) {
     String r=hapusChar(outstr,'~');
     this.lines.addElement("~"+r);
    } else if (this.marker==3) {
     String r=hapusChar(outstr,'|');
     this.lines.addElement("|"+r);
    } else {
     this.lines.addElement(outstr);
    }
    outstr=tmpBuf;
    rw = this.stringWidth(tmpBuf);
    // A forced break also clears the marker, so a marker lasts only until the next forced break.
    if (forceline==true) { 
     forceline=false;
     this.marker=0;  
    }
   } else {
    outstr+=tmpBuf;
   }

   // The marker is set after the word is placed, so it first tags the line holding that word.
   if (tmpBuf.charAt(0)=='#') {
    this.marker=1;
   } else if (tmpBuf.charAt(0)=='~') {
    this.marker=2;
   } else if (tmpBuf.charAt(0)=='|') {
    this.marker=3;
   }

   w=n+1;
   n=s.indexOf(' ',w);
   if (n==-1) n=s.length()-1;
   tmpBuf=s.substring(w,n+1);
   if (tmpBuf.startsWith("\n")) {
    tmpBuf=tmpBuf.substring(1,tmpBuf.length());
    forceline=true;  
   } 
   // the word just placed was the last
   if (w==s.length()) {
    if (this.marker==1) {
     String r=hapusChar(outstr,'#');
     this.lines.addElement("#"+r);
    } else if (this.marker==2) {
     String r=hapusChar(outstr,'~');
     this.lines.addElement("~"+r);
    } else if (this.marker==3) {
     String r=hapusChar(outstr,'|');
     this.lines.addElement("|"+r);
    } else {
     this.lines.addElement(outstr);
    }
    break;
   }
  }
  return this.lines;
 }
 
 public String hapusChar(String s, char ch) {
  String ret="";
  for (int i=0;i<s.length();i++) {
   if (s.charAt(i)!=ch) ret+=s.charAt(i);
  }
  return ret;
  }
  
  /**
   * A leading marker character is not measured, so it never widens a line. The string must not be
   * empty.
   */
  public int stringWidth(String s) {
      if ((s.charAt(0)=='#')||(s.charAt(0)=='~')||(s.charAt(0)=='|')) { 
   s=s.substring(1,s.length());
  }
  return this.font.stringWidth(s);
 }
}
