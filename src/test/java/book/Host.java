package book;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Runs the real MIDlet in MicroEmulator, in the test's own JVM. */
class Host {
 static Main start() {
  Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "book.Main"});
  return Main.instance;
 }

 /** Display.setCurrent takes effect a moment later: waits for d, or for a screen of class d. */
 static Displayable await(Object d) throws InterruptedException {
  for (int i = 0; i < 250; i++) {
   Displayable now = Main.instance.display.getCurrent();
   if (now == d || (d instanceof Class && ((Class) d).isInstance(now))) return now;
   Thread.sleep(20);
  }
  fail("not current: " + d + " but " + Main.instance.display.getCurrent());
  return null;
 }

 static int pixel(Image im, int x, int y) {
  int[] rgb = new int[1];
  im.getRGB(rgb, 0, 1, x, y, 1, 1);
  return rgb[0] & 0xffffff;
 }
}
