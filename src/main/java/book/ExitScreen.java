/*
 * Shows a full-screen prompt that repaints the parent canvas's buffered image. It then draws a
 * light banner with the prompt centred in red, a centred image, and two boxed labels in the bottom
 * corners. A key press either quits through Main.quitApp or hands the display back to the parent
 * canvas. Text widths are measured once in the constructor and reused on every paint.
 */
package book;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen exit prompt drawn over the parent's image screenBuffer.
 */
public class ExitScreen extends Canvas{
 MainCanvas parent;
 Font font;
 int fontHeight;
 /**
  * These strings are shared by every instance, and their widths are cached at construction, so
  * changing them afterwards leaves the layout stale.
  */
 static String prompt="Tutup Aplikasi ?";
 static String yes="Ya";
 static String no="Tidak";
 int promptWidth;
 int yesWidth;
 int noWidth;
 	public ExitScreen(MainCanvas parent) {

  this.parent=parent;
  this.setFullScreenMode(true);
  this.font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
  this.fontHeight=this.font.getHeight();
  this.promptWidth=this.font.stringWidth(prompt);
  this.yesWidth=this.font.stringWidth(yes);
  this.noWidth=this.font.stringWidth(no);
  
	}
 
 public void paint(Graphics g) {
  g.setFont(this.font);
  g.drawImage(this.parent.screenBuffer,0,0,Graphics.LEFT|Graphics.TOP);
  g.setColor(0xf0f0f0);
  // The banner starts 16 from the left and ends 17 from the right. The prompt sits at y=20, which
  // leaves 4 pixels of padding above the text and 6 below it.
  g.fillRect(16, 16, this.parent.width-33, this.fontHeight+10);
  g.setColor(0xff0000);
  g.drawString(prompt,(this.parent.width-this.promptWidth)/2,20,0);
  // (width-48)/2 centres a 48-pixel-wide image.
  g.drawImage(this.parent.exitImage,(this.parent.width-48)/2,(this.parent.height-48)/2,Graphics.LEFT|Graphics.TOP);
  this.drawButtons(g);
 }
 
 public void keyPressed(int key) {
  // Only the keys listed in these two tests act, and any other key is ignored.
  if ((key==-6||key==KEY_NUM1||key=='r'||key=='R'||key==-5)) {
   Main.quitApp();
  } else if ((key==-7||key==KEY_NUM3||key=='y'||key=='Y')) {
   Main.instance.display.setCurrent(this.parent);
  }
 }
 
 public void drawButtons(Graphics g) {
  g.setColor(255);
  // Both buttons use noWidth+10 so they match. At width 240 and noWidth 30, the right one spans 184
  // to 224, 16 from the edge.
  this.parent.boxes.rect(g,yes,16,this.parent.height-16-this.fontHeight,this.noWidth+10,this.fontHeight
   ,0x000000,0x3161a5,0xf0f0f0,true);
  this.parent.boxes.rect(g,no,this.parent.width-this.noWidth-10-16,this.parent.height-16-this.fontHeight,this.noWidth+10,this.fontHeight
   ,0x000000,0x3161a5,0xf0f0f0,true); 
 }
}
