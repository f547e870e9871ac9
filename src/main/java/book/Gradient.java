/*
 * Fills a rectangle with a linear blend between two RGB colours, one line at a time: gradientBox
 * picks a weight for each line and midColor mixes every channel by that weight.
 */
package book;

import javax.microedition.lcdui.Graphics;

public class Gradient {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static void gradientBox(Graphics g, int c1, int c2, int x, int y, int w, int h, int dir) {
        int i, length = (dir == VERTICAL)? h: w;
        for (i=0; i<length; i++) {
            // The weight falls from length to 0 across the lines, so the first line is c1 and the
            // last is c2. For a length of 5 the weights are 5, 3, 2, 1 and 0.
            g.setColor(midColor(c1, c2, length*(length-1-i)/Math.max(length-1, 1), length));
            if (dir == VERTICAL) 
                g.drawLine(x, y + i, x + w - 1, y + i);
            else
                g.drawLine(x + i, y, x + i, y + h - 1);
        }
    }

    //Determines the middle color between two given colors
    static int midColor(int color1,int color2,int weight1,int total) {
        return ((((color1>>16) & 255)*weight1 + ((color2>>16) & 255)*(total-weight1))/(total)<<16) |  
                 ((((color1>>8) & 255)*weight1 + ((color2>>8) & 255)*(total-weight1))/(total)<<8) |  
                 ((((color1>>0) & 255)*weight1 + ((color2>>0) & 255)*(total-weight1))/(total)<<0);
    }
}
