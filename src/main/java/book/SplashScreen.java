/*
 * Splash canvas shown before the main canvas; it makes itself current as soon as it is
 * constructed. It paints a two-part grey-and-white gradient with text bars at the top and bottom
 * and a centred logo. It hands the display to next on a key press, on a pointer press or after 20
 * seconds, whichever comes first.
 */
package book;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class SplashScreen extends Canvas {
    private Display display;
    private Displayable next;
    private Timer timer;   
    Gradient gradient;
    private Image logo;
    Image unusedImage = null; 
    private int imgHeight, imgWidth;
    int screenWidth;
    Font font;
    TiledLayer tiles;
    int width;
    int spare, lineHeight;
    String status;
    
    public SplashScreen(Display display, Displayable next) {
        this.timer = new Timer();
        gradient = new Gradient();
        setFullScreenMode(true);
        screenWidth = getWidth();
        imgHeight = 0; imgWidth = 0;
        spare = 0;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        width = 0; lineHeight = 0;
        lineHeight = font.getHeight();
        this.display = display;
        this.next = next;
        
        try{
            logo = Image.createImage("/img/hm");                  
        }catch(Exception e){}

        display.setCurrent(this);
    }

    protected void keyPressed(int keyCode) {
        this.dismiss();
    }

    protected void paint(Graphics g) { 
        int halfH = getHeight() / 2;
        // The top half fades from grey to white and the bottom half fades back, so the two halves
        // meet in white at the middle.
        gradient.gradientBox(g,0xf0f0f0,0xffffff,0,0,getWidth(),halfH,Gradient.VERTICAL);
        gradient.gradientBox(g,0xffffff,0xf0f0f0,0,halfH,getWidth(),halfH,Gradient.VERTICAL); 
        g.setColor(16777215);

        new TextBox().rect(g,"serial-site.example",0,getHeight() - lineHeight - 4,screenWidth,lineHeight + 4,0,0xffcfae,0x0,true);
        // The second top bar starts lineHeight down while each bar is lineHeight + 4 tall, so it
        // overlaps the first bar by 4 px.
        new TextBox().rect(g,"Sa'id bin Ali",0,0,screenWidth,lineHeight + 4,0,0xffcfae,0x0,true);
        new TextBox().rect(g,"bin Wafh Al-Qahthani",0,lineHeight,screenWidth,lineHeight + 4,0,0xffcfae,0x0,true);
        
        // imgWidth and imgHeight are set from the logo in showNotify; before that they are 0.
        g.drawImage(logo,(getWidth() - imgWidth) / 2,
                          (getHeight() - imgHeight) / 2,
                          Graphics.TOP|Graphics.LEFT);
        
        g.setColor(0x0);
    }

    protected void pointerPressed(int pX, int pY) {
        this.dismiss();
    }

    /**
     * Reads the logo size and starts the 20 s countdown each time the splash becomes visible.
     */
    protected void showNotify() {
        imgHeight = logo.getHeight(); 
        imgWidth = logo.getWidth();        
        this.timer.schedule(
                        new CountDown(this),
                        20000L
                );
    }

    /**
     * Cancelling the timer first stops a pending countdown from dismissing the splash again after
     * a key press has already done so.
     */
    private void dismiss() {
        this.timer.cancel();
        this.display.setCurrent(this.next);
        this.logo = null;
        this.unusedImage = null; 
    }

    /**
     * Timer task that dismisses its owner; it runs on the timer's thread.
     */
    private static class CountDown extends TimerTask {
        private final SplashScreen owner;
        
        public void run() {
            owner.dismiss();
        }

        private CountDown(SplashScreen splash) {
            owner = splash;
        }
    }
}
