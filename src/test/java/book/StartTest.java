package book;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** The start and the serial check: only wrong serials and Cancel, never a valid one. */
public class StartTest {
 Main main;
 MainCanvas canvas;

 @Before public void start() throws Exception {
  main = Host.start();
  canvas = main.canvas;
  SplashScreen splash = (SplashScreen) Host.await(SplashScreen.class);
  splash.keyPressed(-5);
  // the canvas goes up and, painted while locked, puts up the serial form
  Host.await(canvas.serialForm);
 }

 @Test public void lockedCanvasPutsUpTheSerialForm() {
  assertEquals("Serial Number", canvas.serialForm.getTitle());
  assertTrue(canvas.serialField.getLabel().startsWith("No. ID : " + canvas.idTime + "\n"));
  // the ID is the day of the week, the day and the month of today
  Calendar today = Calendar.getInstance();
  int day = today.get(Calendar.DAY_OF_MONTH);
  assertTrue(canvas.idTime.startsWith(today.get(Calendar.DAY_OF_WEEK) + (day < 10 ? "0" : "") + day));
  assertEquals(5, canvas.idTime.length());
 }

 @Test public void wrongSerialsAlertStayLockedAndTheFourthQuits() throws Exception {
  for (int i = 1; i <= 3; i++) {
   canvas.serialField.setString("X" + i);
   canvas.commandAction(canvas.serialOk, canvas.serialForm);
   assertEquals("Belum cocok", ((Alert) Host.await(Alert.class)).getTitle());
   assertFalse(canvas.unlocked);
   main.display.setCurrent(canvas.serialForm);
   Host.await(canvas.serialForm);
  }
  canvas.serialField.setString("X4");
  canvas.commandAction(canvas.serialOk, canvas.serialForm);
  assertFalse(canvas.unlocked);
  assertNull(Main.instance);
 }

 @Test public void gradientOfOnePixelIsOneLine() {
  Image im = Image.createImage(4, 4);
  Gradient.gradientBox(im.getGraphics(), 0xFFFFFF, 0, 0, 0, 4, 1, Gradient.VERTICAL);
  assertEquals(0, Host.pixel(im, 3, 0));
 }

 @Test public void cancelQuits() {
  canvas.commandAction(canvas.serialCancel, canvas.serialForm);
  assertNull(Main.instance);
 }
}
