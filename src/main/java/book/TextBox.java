/*
 * Draws a string in color2, centred horizontally in a w-wide box two pixels below y, over a box
 * filled with color1 when cube is set. font_type 0 selects the small system font and 1 the medium
 * one. Any other value reuses the font from the previous call, so a new TextBox needs 0 or 1
 * first.
 */
package book;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextBox {
    Font font;
    int fontHeight;
    
    public void rect(Graphics g, String str,int x,int y,int w, int h, int font_type, int color1, int color2,boolean cube){
     switch(font_type){
                   case 0: font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
                           break;
                   case 1: font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
                           break;
                }
                fontHeight = font.getHeight();
                g.setFont(font);         
                if(cube){
                    g.setColor(color1);
                    g.fillRect(x, y, w, h);
                }
                g.setColor(color2);
                g.drawString(str, (w - font.stringWidth(str))/2+x, y + 2, Graphics.TOP | Graphics.LEFT);  
    }
}
