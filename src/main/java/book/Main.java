/*
 * MIDlet entry point. The constructor builds the reading canvas and the exit screen and stores
 * itself in the static instance. startApp hands the canvas to a splash screen, which shows it
 * afterwards, and quitApp ends the app from any class.
 */
package book;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet 
{ 
  static Main instance;
  Display display;
  MainCanvas canvas;

  ExitScreen menu; 
  
  public Main() 
  { 
    // This is set before the canvas is built, because MainCanvas quits through Main.quitApp when
    // its resource file can't be read.
    Main.instance = this;

    canvas = new MainCanvas();
    menu = new ExitScreen(canvas);  
    display = Display.getDisplay(this);
  } 

  protected void startApp() 
  { 
    new SplashScreen(display,canvas);   
    if(canvas == null) canvas = new MainCanvas(); 
    canvas.setFullScreenMode(true);
    if(menu == null) menu = new ExitScreen(canvas); 
  } 

  protected void pauseApp() 
  { 
  } 
  
  protected void destroyApp(boolean unconditional) 
  { 
  } 
   
  public static void quitApp() 
  {
    instance.destroyApp(true);
    instance.notifyDestroyed();
    instance = null;
  } 
}
