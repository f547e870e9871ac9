/*
 * Reads the resource "/data/b" followed by the index, byte by byte, turning each byte directly
 * into a char. If reading fails, the stack trace is printed and whatever was read so far, possibly
 * nothing, is returned.
 */
package book;

import java.io.InputStream;

public class TextLoader {  
StringBuffer buffer;
                
    public String readText(int index){        
        buffer = new StringBuffer();        
        InputStream is = this.getClass().getResourceAsStream("/data/b"+index);  
        int ch = 0;        
        try{
            while((ch = is.read()) != -1)
                buffer.append((char)ch);
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }                
        return buffer.toString();        
    }
    
    public void reset()
    {
      buffer = new StringBuffer();
    }
}
