/*
 * Full-screen canvas for a book split into chapters. A strip of numbered cells along the bottom
 * picks a chapter, and that chapter's title is shown above the strip. Opening a chapter loads its
 * text on a worker thread and shows it as scrollable wrapped lines; listMode switches between the
 * two views. index, focus and firstVisible together track the selection. Nothing is drawn until
 * unlocked is set, either by a record already in the record store or by a typed serial that
 * matches one derived from the current date, and until then paint switches to the serial form.
 */
package book;

import com.ArabicFont;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements Runnable, CommandListener
{ 
    Font smallFont, bigFont;
    ArabicFont textRenderer;
    TextWrapper wrapper; 
    TextLoader reader;
    TextBox boxes;
    Chapters chapters;
    
    int width;
    int height; 
    /**
     * Selected chapter, used as the index into chapters.labels and chapters.judul. keyPressed
     * keeps it equal to firstVisible + focus.
     */
    int index;
    int centerX;
    int centerY;
    /**
     * Lowest y for text. drawText stops after the line that carries its y past this value.
     */
    int textBottom; 
    /**
     * The y reached after the last line drawn by drawText. keyPressed uses it to decide whether
     * scrolling down is allowed.
     */
    int textEnd; 
    /**
     * Index of the first wrapped line shown in reader mode.
     */
    int scrollOffset = 0;
    /**
     * Position of the highlighted cell within the visible strip, from 0 to visibleCount-1.
     */
    int focus = 0;
    /**
     * Cell width in the chapter strip: the width of three digits in the medium font.
     */
    int digitWidth;
    int arrowWidth;
    int bigFontHeight;
    int smallFontHeight;
    /**
     * Number of chapter cells that fit in the strip, set by computeColumns.
     */
    int visibleCount;
    int startX;
    int barHeight;
    int margin;
    /**
     * Index of the label shown in the leftmost cell.
     */
    int firstVisible = 0;
    
    /**
     * screenBuffer holds the finished frame and background and is painted first in every unlocked
     * paint. bgBuffer1 and bgBuffer2 are scratch layers used to build its edges.
     */
    Image screenBuffer, bgBuffer1, bgBuffer2, panelImage, exitImage, borderTiles, glyphStrip, bismillah;
    
    String text;
    Vector lines, titleLines;
   
    /**
     * listMode selects the chapter strip when true and the reader when false.
     */
    boolean backFlag = false, listMode = true;
    static boolean running = false;
    /**
     * loading is raised when the reader opens and is cleared by run once the text is in lines.
     */
    boolean loading = false, searching = false;

    Thread thread;
    /**
     * Packed image bytes from readResources, sliced into three images in the constructor.
     */
    byte[] resources;

    Form searchForm; 
    TextField searchField;
    Command okCommand;
    Command cancelCommand;
    
    Form serialForm;
    TextField serialField;
    Command serialOk;
    Command serialCancel;
    
    private Date date;
    Calendar calendar = Calendar.getInstance();
    /**
     * idTime is the date-based ID shown on the serial form, and expectedSerial is the serial
     * derived from it.
     */
    String idTime = "", expectedSerial = "";
    /**
     * Count of wrong serial entries so far; the app quits on the fourth.
     */
    int failCount = 0;
    boolean firstRun = true, unlocked  = false;

    public MainCanvas()
    {
        setFullScreenMode(true ); 
        bigFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        bigFontHeight = bigFont.getHeight();
        smallFontHeight = smallFont.getHeight();
        barHeight = smallFontHeight + 4;
        boxes = new TextBox(); 
        width = getWidth();    
        height = getHeight(); 
        centerX = width / 2;
        centerY = height / 2;
        // Screens narrower than 176 px get a 2 px margin for the bottom panels, and wider ones get
        // 15 px.
        if(width < 176) margin = 2; else margin = 15;
        textBottom = height - 32;
        textEnd = 0;  
        digitWidth = bigFont.stringWidth("000");
        arrowWidth = bigFont.stringWidth("00");
        index = 0;
        textRenderer = new ArabicFont();
        wrapper = new TextWrapper();
        chapters = new Chapters();
        lines = new Vector();
        titleLines = new Vector();
            
        
        okCommand = new Command("OK", Command.SCREEN, 0);
        cancelCommand = new Command("Cancel", Command.SCREEN, 1);
        searchField = new TextField("Masukan nomor Index","",3, TextField.PHONENUMBER);
        searchForm = new Form("Cari Nomor Index");
        searchForm.append(searchField);
        searchForm.addCommand(okCommand);
        searchForm.addCommand(cancelCommand);
        searchForm.setCommandListener(this);
        
        resources = readResources();
        // The three slices are contiguous: 1715 bytes at offset 0, 1582 bytes at 1715 and 1912
        // bytes at 3297. Together they cover exactly the 5209 bytes that readResources reads.
        byte[] b1 = new byte[1715]; 
        for(int i = 0; i < b1.length; i++) b1[i] = resources[i];
        borderTiles = Image.createImage(b1, 0, b1.length);
        
        byte[] b2 = new byte[1582];
        for(int i = 0; i < b2.length; i++) b2[i] = resources[i+1715];
        glyphStrip = Image.createImage(b2, 0, b2.length);
        
        byte[] b3 = new byte[1912];
        for(int i = 0; i < b3.length; i++) b3[i] = resources[i+3297];
        panelImage = Image.createImage(b3, 0, b3.length);
        
        
        // A missing image leaves its field null, because the failure is swallowed.
        try{
           exitImage = Image.createImage("/img/x");  
           bismillah = Image.createImage("/img/b");         
        }catch(Exception e){}
        
        // This needs digitWidth and arrowWidth, and it must run before startX, which centres
        // visibleCount cells. For example, with width 176, digitWidth 24 and arrowWidth 16,
        // visibleCount is (176-16-30)/24 = 5 and startX is (176-120)/2+1 = 29.
        computeColumns();
        
        startX = ((width - (visibleCount * digitWidth)) / 2) + 1; 
        textRenderer.layar(width,height);   
        // glyphStrip has to exist before the renderer loads it.
        textRenderer.load(glyphStrip);
        reader = new TextLoader();
        loadText(index);
        
        buildBackground(0xD4FBFF, 0xFFFFD4, borderTiles);  
        
        // The order matters: computeExpected parses idTime and the serial form's label embeds it,
        // so both need computeTime first.
        computeTime();
        computeExpected();
        buildSerialForm();
        
        // a serial stored earlier unlocks the app
        if(firstRun) loadSerial();        
    } 
    
    public void paint(Graphics g)
    { 
      setFullScreenMode(true);
      // Until a serial is accepted or found in storage, every paint redirects to the serial form
      // instead of drawing.
      if(unlocked){
        //tiap kali keluar dari reader harus menggambar ulang background
          g.drawImage(screenBuffer,0,0, Graphics.TOP | Graphics.LEFT);
        
          if(listMode) 
          {
              drawList(g);
              drawArrows(g);
            drawTitle(g); 
              // Panel frames 0 and 1 mark the two sides of the list view; the reader uses frame 2.
              drawPanel(g, margin,0);
              drawPanel(g, width-40-margin,1);
          }
          else{
            // The first paint after a chapter is opened only shows the loading message and starts
            // the worker, which repaints once the text is ready.
            if(loading){
               drawLoading(g);
              start();
            } 
            else
            { 
              drawText(g, scrollOffset);  
              drawPanel(g, width-40-margin,2);
            } 
          }
      } else{
        Main.instance.display.setCurrent(serialForm);
      }
    } 
    
    /**
     * Reads the chapter through TextLoader and wraps it into lines at the inner width, which is
     * the screen minus a 16 px frame on each side. This replaces the previous chapter's lines.
     */
    public void loadText(int index)
    {             
        text = reader.readText(index);
        reader.reset();
        lines = wrapper.wrap(text, width-32);
        wrapper.reset();
    }

    /**
     * Builds screenBuffer: a p1 frame of 14 px tiles around a p2 inner area that starts 15 px in.
     * bgTiles is read as a strip of 14 px tiles. Each edge or corner shifts the image so that one
     * tile falls inside a 14x14 clip: the corners take tiles 0, 2, 5 and 7, the top and bottom
     * edges take 1 and 6, and the left and right edges take 3 and 4.
     */
    public void buildBackground(int p1,int p2,Image bgTiles)
    {
         screenBuffer = Image.createImage(width,height);
         Graphics g = screenBuffer.getGraphics();
         {
             g.setColor(p1);
             g.fillRect(0,0,width,height);
             // Tiles per edge, centred by the leftover pixels. For example, width 176 gives w =
             // 148/14+1 = 11 tiles (154 px) and spareX = 11.
             int w = (width-28)/14 +1;
             int h = (height-28)/14 +1;
             int spareX = (width-w*14)/2;
             int spareY = (height-h*14)/2;
             
             bgBuffer1 = Image.createImage(width,height);
             Graphics g1 = bgBuffer1.getGraphics();
             {
                 g1.setColor(p1);
                 g1.fillRect(0,0,width,height);                 
                 for(int i=0;i<w;i++)
                 {
                     g1.setClip(spareX + i * 14,1, 14, 14 );
                     g1.drawImage(bgTiles,spareX + i * 14 - 14, 1, Graphics.TOP | Graphics.LEFT );
                     
                     g1.setClip(spareX + i * 14,height-15, 14,14);
                     g1.drawImage(bgTiles,spareX + i * 14 - 84, height-15, Graphics.TOP | Graphics.LEFT  );
                 }                                  
             }
             
             bgBuffer2 = Image.createImage(width,height);
             Graphics g2 = bgBuffer2.getGraphics();
             { 
                 g2.setColor(p1);
                 g2.fillRect(0,0,width,height);                 
                 for(int i=0;i<h;i++)
                 {
                     g2.setClip(1,spareY + i * 14, 14, 14 );
                     g2.drawImage(bgTiles, -41, spareY + i * 14, Graphics.TOP | Graphics.LEFT );
                     
                     g2.setClip(width - 15, spareY + i*14, 14,14);
                     g2.drawImage(bgTiles, width - 14 - 56 - 1, spareY + i * 14, Graphics.TOP | Graphics.LEFT );
                 }               
                                  
             }
             
             // The edge layers are copied through clips that stop 15 px short of the corners, so
             // the corner tiles drawn next are not covered.
             g.setClip(15,0,width-30,height);
             g.drawImage(bgBuffer1, 0, 0, Graphics.TOP | Graphics.LEFT);
             
             g.setClip(0,15,width,height-30);
             g.drawImage(bgBuffer2, 0, 0, Graphics.TOP | Graphics.LEFT);
             
             g.setClip(1,1,14,14);g.drawImage(bgTiles,1,1,0);
             g.setClip(width - 15, 1, 14,14);g.drawImage(bgTiles, width - 15 - 28, 1, 0);
             g.setClip(1,height-15,14,14);g.drawImage(borderTiles, -69, height-15, 0);
             g.setClip(width - 15,height-15,14,14);g.drawImage(bgTiles, width - 15 - 98, height-15, 0);
             
             // The last fill is clipped to the inner area, which leaves the frame intact.
             g.setClip(15,15,width-30,height-30);
             g.setColor(p2);
             g.fillRect(0,0,width,height);             
         }
    }
    
    /**
     * Draws wrapped lines from offset down the page. Each line carries a one-character prefix that
     * is stripped before drawing, so every line must be non-empty. Lines starting with 'a' go
     * through the Arabic renderer, right-aligned, and advance 29 px. Any other line is drawn in
     * the wrapper's font at x 18 and advances one font height.
     */
    public void drawText(Graphics g,int offset)
    {         
        int spare = 17;
        int i = offset;   
        g.setFont(wrapper.font);        
        while(i < lines.size()){            
            g.setClip(16,16,width-32,height-32);   
            String temp = (String)(lines.elementAt(i));
            if(temp.charAt(0) == 'a')
            {
                String teks = temp.substring(1,temp.length());
                textRenderer.drawString(g,teks,width-18,spare);
                spare = spare + 29;
            } 
            else
            {
                g.drawString(temp.substring(1,temp.length()),18,spare,0);
                spare = spare + wrapper.fontHeight; //space dibuat tiap ganti baris
            }
            // The line that crosses textBottom is still drawn, and the clip keeps it inside the
            // frame.
            if(spare > textBottom) break;
            i++;
        }       
        // Repainting the bottom 17 px strip from screenBuffer restores the frame over any text
        // that ran into it.
        g.setClip(0,height -17,width,17);
        g.drawImage(screenBuffer, 0,0, Graphics.TOP | Graphics.LEFT);
        
        textEnd = spare;
    }

    /**
     * Each action accepts a raw negative key code, a number key and one or more letter keys.
     */
    public void keyPressed(int keyCode)
    {
      if(listMode){
        // Moving past the last visible cell keeps focus on that cell and shifts the strip one
        // label to the right; the reverse happens at the left edge. Either way index stays equal
        // to firstVisible + focus.
        if((keyCode == -4 || keyCode == KEY_NUM6 || keyCode == 'h' || keyCode == 'H') && index < chapters.labels.length-1){
            index++;
            focus++;
            if(focus > visibleCount-1) {focus = visibleCount-1; firstVisible++;}
            if(backFlag) backFlag = false;
            repaint(); 
        } else if((keyCode == -3 || keyCode == KEY_NUM4 || keyCode == 'f' || keyCode == 'K') && index > 0){
            index--;            
            focus--;
            if(focus < 0) {focus = 0; firstVisible--;}
            if(!backFlag) backFlag = true;
            repaint();  
        } else if(keyCode == -5 || keyCode == KEY_NUM5 || keyCode == -6 || keyCode == 'g' || keyCode == 'G'){
            listMode = false;
            scrollOffset = 0;
            loading = true;
            repaint();
        } else if(keyCode == KEY_STAR){
          Main.instance.display.setCurrent(searchForm);
        }
        else if(keyCode == -7 || keyCode == KEY_NUM3 || keyCode == 'Y' || keyCode == 'y')
        {
          Main.instance.display.setCurrent(new ExitScreen(this));
        }
      } else{         
         if((keyCode == -1 || keyCode == 't' || keyCode == 'T' || keyCode == KEY_NUM2) && scrollOffset > 0){
             scrollOffset--;
             repaint();
         } else if((keyCode == -2 || keyCode == 'v' || keyCode == 'V' || keyCode == KEY_NUM8) && textEnd > (textBottom - smallFontHeight)){
             scrollOffset++;
             repaint(); 
         } else if(keyCode == -7 || keyCode == 'g' || keyCode == 'G' || keyCode == KEY_NUM3){
            listMode = true;
            repaint();
         } 
      }      
     
    }

    public void commandAction(Command c, Displayable d) 
    {        
     if(d == searchForm)
     {      
       if(c == cancelCommand)
       {
         setFullScreenMode(true);
         Main.instance.display.setCurrent(this); 
       } 
       else if(c == okCommand)
       {    
         // An empty field is ignored and the form stays on screen.
         if(searchField.getString().equals("")) return;
         int nomor;
         try {
           nomor = Integer.parseInt(searchField.getString());
         } catch (NumberFormatException e) {
           // the field also takes '+', '*' and '#': what is not a number gets the alert below
           nomor = 133;
         }
         // Search numbers 0 to 132 map to index 1 to 133, one above the number entered. Anything
         // larger or unparsable is rejected with an alert shown over the form.
         if(nomor > 132) {
           Alert alert = new Alert("Error", "Nomor index 0 sampai 132", null, AlertType.ERROR);
           alert.setTimeout(Alert.FOREVER);
           Main.instance.display.setCurrent(alert, searchForm);
         }else jumpTo(nomor+1);         
       }
     }else if(d == serialForm)
     {
       if (c == serialOk) 
       {
           checkSerial();
       }
       else if (c == serialCancel)
       {
           Main.quitApp();
       }
     }
    }
    
    /**
     * Steps through keyPressed so that focus and firstVisible move along with index. It needs list
     * mode, which is where the search form is opened from. nomor must be no higher than
     * chapters.labels.length-1; otherwise the right step stops short and the loop never ends.
     */
    public void jumpTo(int nomor){
      while(index < nomor) keyPressed(-4);
      while(index > nomor) keyPressed(-3);
      
      setFullScreenMode(true);
      Main.instance.display.setCurrent(this); 
    }

  /**
   * Draws visibleCount cells from startX along the bottom bar. The focused cell is filled blue
   * with light text and shows labels[index]; the other cells are text only and show
   * labels[firstVisible + i]. labels must hold at least firstVisible + visibleCount entries.
   */
  public void drawList(Graphics g){
      
      int deltaX = digitWidth;
      g.setFont(smallFont);
      g.setClip(0,0,width,height);
      for(int i = 0; i < visibleCount; i++){
          if(i == focus)
          {    
              boxes.rect(g, chapters.labels[index], startX + i * deltaX, height - smallFontHeight - 20, digitWidth, barHeight, 0, 0x3161A5, 0xF0F0F0,true);
          }else{
              boxes.rect(g, chapters.labels[firstVisible + i], startX + i * deltaX, height - smallFontHeight - 20, digitWidth, barHeight, 0, 0xD0D0D0, 0x3161A5, false);
          }
      }
        
  }
  
  /**
   * Draws the header band with its fixed title string and the rules that frame the middle area. It
   * then draws the selected chapter's wrapped title in red, centred vertically in that area.
   */
  public void drawTitle(Graphics g){
      TitleWrapper titleWrapper;
      int boxHeight = 2 * bigFontHeight + 8;      
      titleWrapper = new TitleWrapper();
      titleWrapper.setFont(1);
      titleLines.removeAllElements();
      titleLines = titleWrapper.wrap(chapters.judul[index],width-34);            
      // baseY sits in the middle of the space between the header band and the bottom bar. The
      // block of wrapped lines is raised by half its height so that it centres on baseY.
      int baseY = (16 + bigFontHeight + 4 + ((height-(32+boxHeight)) / 2));                              
      int teksHeight = titleWrapper.fontHeight + 2;
      int startY = baseY - (titleLines.size() * teksHeight  / 2);

      g.setFont(bigFont);
      g.setColor(0xF0F0F0);
      g.fillRect(17,17,width-34,bigFontHeight+4);
      g.setColor(0x3161A5);    
      g.drawString("HISNUL MUSLIM",(width-bigFont.stringWidth("HISNUL MUSLIM"))/2,19,0);
      g.fillRect(17,17+(bigFontHeight+4),width-34,2);
      g.fillRect(17,17+(bigFontHeight+7),width-34,1);
      
      g.fillRect(17, height-17-smallFontHeight-7,width-34,1);
      g.fillRect(17, height-17-smallFontHeight-5,width-34,2);
      
      g.setColor(0xFF0000);
      
      // Chapter 0 draws the image, centred as if it were 100 px wide, and then only the first
      // title line, 18 px lower in net than where other chapters start.
      if(index == 0) {
        startY -= 12;
        g.drawImage(bismillah, (width - 100)/2, startY, 
                    Graphics.TOP|Graphics.LEFT);
        
        startY += 30;
          
        int strWidth = titleWrapper.stringWidth(((String)titleLines.elementAt(0)));          
        int startX = (width - strWidth)/2;
        g.drawString(((String)titleLines.elementAt(0)),startX,startY,0);
      }
      else
        for(int i=0; i < titleLines.size(); i++){          
          int strWidth = titleWrapper.stringWidth(((String)titleLines.elementAt(i)));          
          int startX = (width - strWidth)/2;
          g.drawString(((String)titleLines.elementAt(i)),startX,startY,0);
          startY += teksHeight;
        }
  }
  
  /**
   * The left arrow shows when labels lie before the first cell. The right arrow shows while
   * firstVisible is below labels.length - visibleCount, meaning labels lie past the last cell.
   */
  public void drawArrows(Graphics g)
  {
      if(firstVisible != 0) boxes.rect(g, "<", 16, height - smallFontHeight - 20, arrowWidth /2, barHeight, 0, 0xf000, 0x3161A5, false);
      if(firstVisible < chapters.labels.length-1 - visibleCount + 1) boxes.rect(g, ">", width - (arrowWidth /2 + 16), height - smallFontHeight - 20, arrowWidth /2, barHeight, 0, 0xf000, 0x3161A5, false);
  } 
  
  /**
   * panelImage is a strip of 40 px frames. choose selects one frame by shifting the image left by
   * choose*40 px under a 40x13 clip at x.
   */
  public void drawPanel(Graphics g,int x,int choose)
  {
    g.setClip(x, height-14, 40, 13);
    g.drawImage(panelImage,x-choose*40, height-14, Graphics.TOP | Graphics.LEFT);
  }
  
  void computeColumns()
  {      
      visibleCount = (width - arrowWidth - 30) / digitWidth; 
  }
  
  /**
   * A worker is created only when none exists. If one is still in its loop, raising running makes
   * it take another pass instead.
   */
  public void start() {
                if(thread == null) {
                    thread = new Thread(this);
                    this.running = true;
                    thread.start();                    
                }
                this.running = true;
     }
     
     public void stop() {
                this.running = false; 
                
     }
   
     /**
      * Usually this takes a single pass: load the chapter, clear loading, drop running and repaint
      * so that paint shows the text. Clearing thread at the end lets the next start create a new
      * worker.
      */
     public void run() {
                while(running){
                    loadText(index);
                    loading = false;
                    stop();
                    repaint();
                }
                thread = null;
     }
     
     /**
      * Clears the inner area to the page colour and centres the loading text.
      */
     public void drawLoading(Graphics g){
        g.setClip(17,17,width-34,height-34);
        g.setFont(bigFont);
        g.setColor(0xFFFFD4);
        g.fillRect(0,0,width,height);
        g.setColor(0xFF0000); 
        String str = "Loading...";
        g.drawString(str,(width-bigFont.stringWidth(str))/2,(height - bigFontHeight)/2,0);        
     } 
     
    /**
     * The form's label shows idTime, so computeTime must have run first. Both commands go to this
     * canvas's listener, which sends them to checkSerial or quitApp.
     */
    void buildSerialForm() 
    {
        serialForm = new Form("Serial Number");
        serialForm.setCommandListener(this);
        serialField = new TextField("No. ID : " + idTime + "\nDapatkan Serial Number di \nhttp://serial-site.example",
            "", 8, TextField.ANY);   
        serialForm.append(serialField);
        serialOk = new Command("Ok", Command.BACK, 0);  
        serialCancel = new Command("Cancel", Command.BACK, 1);
        serialForm.addCommand(serialOk);
        serialForm.addCommand(serialCancel);
        this.setCommandListener(this);
    }
    
    /**
     * A match is stored and unlocks the canvas. Each miss raises failCount and shows an alert, and
     * the fourth miss quits the app.
     */
    void checkSerial(){
        if(serialField.getString().equals(expectedSerial)){
            saveSerial();
            unlocked = true;
            Main.instance.display.setCurrent(MainCanvas.this);
        } else{
            failCount++;
            Alert alert = new Alert("Belum cocok", "Serial Number belum cocok.\nCoba lagi..!", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            Main.instance.display.setCurrent(alert, MainCanvas.this);
            unlocked = false;
            if(failCount > 3){
                Main.quitApp();
            }
        }        
    }
    
    /**
     * Keeps one record in the store. The first save adds it, and later saves overwrite record 1,
     * which is the ID the record store gives to the first record added. Failures are ignored,
     * which leaves the serial unsaved.
     */
    void saveSerial(){
        try{
            RecordStore rs = RecordStore.openRecordStore("Doaz1", true); 
            if(rs.getNumRecords() == 0) {
                String buf = "" + serialField.getString();
                rs.addRecord(buf.getBytes(), 0, buf.getBytes().length);
            }else{
                String buf = "" + serialField.getString();
                rs.setRecord(1, buf.getBytes(), 0, buf.getBytes().length);
            }   
            rs.closeRecordStore();
        } catch (Exception e) { }
    }
    
    /**
     * Sets unlocked as soon as the store holds any record. Errors leave the app locked.
     */
    void loadSerial(){
        String retval = "";

        try{
            RecordStore rs = null;
            rs = RecordStore.openRecordStore("Doaz1", true);                         

            if(rs.getNumRecords() > 0){
                retval = new String(rs.getRecord(1));
                rs.closeRecordStore();
                unlocked = true;
            }
        } catch (Exception e) {
        }
     }
    
    /**
     * idTime is the weekday number (1 to 7), then the day and the month, each zero-padded to two
     * digits. Calendar.MONTH counts from 0, so weekday 3, day 5 and month value 10 give "3" + "05"
     * + "10" = "30510".
     */
    void computeTime(){
        date = new Date();
        calendar.setTime(date);
        
        String day, month;
        if(calendar.get(Calendar.DAY_OF_MONTH) < 10) day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        else day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        
        if(calendar.get(Calendar.MONTH) < 10) month = "0" + calendar.get(Calendar.MONTH);
        else month = "" + calendar.get(Calendar.MONTH);
        
        idTime = calendar.get(Calendar.DAY_OF_WEEK) + "" + day + "" + month;
    }
    
    /**
     * The serial is a three-character prefix chosen by the weekday digit, with one shared prefix
     * for any digit outside 1 to 6, followed by day plus month, zero-padded below 10. For idTime
     * "30510" the sum is 5 + 10 = 15, so the serial ends in "15".
     */
    void computeExpected(){
        String head = "";
        String retval = "";
        String id = idTime;
        String s = "";
        int sum;
        if(id.charAt(0) == '1') head = "41A";
        else if(id.charAt(0) == '2') head = "51S";
        else if(id.charAt(0) == '3') head = "53S";
        else if(id.charAt(0) == '4') head = "12R";
        else if(id.charAt(0) == '5') head = "14K";
        else if(id.charAt(0) == '6') head = "10J";
        else head = "54S";
        
        sum = Integer.parseInt(id.substring(1,3)) + Integer.parseInt(id.substring(3,5));

        if(sum < 10) retval = head + "0" + sum;
        else  retval = head + sum;
        
        this.expectedSerial =  retval;
    }
    
    /**
     * Reads exactly 5209 bytes. A missing or shorter file makes the read fail, and the app quits.
     */
    byte[] readResources() {
        byte[] retVal = new byte[5209];
        InputStream is = this.getClass().getResourceAsStream("/img/f");        
        try {
            new DataInputStream(is).readFully(retVal);
            is.close();
        } catch (Exception ex) {
            Main.quitApp();
        }
        return retVal;
    }
}
