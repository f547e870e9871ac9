package com;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws Arabic words from a glyph strip: one row of equal cells, one for each character from '!'
 * to '~' in code order. A string is drawn right to left; ']' ends a word and is a blank gap.
 */
public class ArabicFont {
 static final int LEBAR=10;
 static final int TINGGI=20;
 Image strip;
 int layarW;
 int layarH;
 public ArabicFont() {}

 public void layar(int w, int h) {
  this.layarW=w;
  this.layarH=h;
 }

 public void load(Image sheet) {
  this.strip=sheet;
 }

 /**
  * Every glyph, ']' included, is one cell wide, so the width is the cell width times the count,
  * less skip.
  */
 public int stringWidth(String s, int skip) {
  return (s.length()-skip)*LEBAR;
 }

 public void drawString(Graphics g, String s, int x, int y) {
  for (int i=0;i<s.length();i++) {
   char c=s.charAt(i);
   x-=LEBAR;
   if (c!=']') {
    g.setClip(x,y,LEBAR,TINGGI);
    g.clipRect(0,0,this.layarW,this.layarH);
    g.drawImage(this.strip,x-(c-'!')*LEBAR,y,Graphics.TOP|Graphics.LEFT);
   }
  }
 }
}
