/*
 * Turns a Serializable object into a string of lowercase letters and back, using Java
 * serialization plus an encoding of two letters per byte. null serializes to an empty string, and
 * an empty or null string deserializes to null. Any failure is rethrown as an IOException that
 * carries only the message.
 */
package mobi.ixtevan.rocheiq.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtil {

	public static String serialize(Serializable object) throws IOException {
		String result = "";
		
		if (object != null) {
			try {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
		    	ObjectOutputStream so = new ObjectOutputStream(bo);
		    	so.writeObject(object);
		    	so.close();
		    	
		    	result = toHex(bo.toByteArray());
		    	
			} catch (Exception e) {
				throw new IOException(e.getMessage());
				
			}
			
		}
		
		return result;
		
	}
	
	public static Object deserialize(String string) throws IOException {
		Object object = null;
		
		if ((string != null) && (string.length() != 0)) {
			try {
		    	ByteArrayInputStream bi = new ByteArrayInputStream(fromHex(string));
		        ObjectInputStream si = new ObjectInputStream(bi);
		        
		        object = si.readObject();
		        
			} catch (Exception e) {
				throw new IOException(e.getMessage());
				
			}
			
		}
		
		return object;
		
	}

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        
        for (int i = 0; i < bytes.length; i++) { 
            // Each nibble becomes a letter from 'a' (0) to 'p' (15), high nibble first; for
            // example, 0x3C gives 'd' then 'm'. The & 0xf drops the sign bits of negative bytes.
            buffer.append((char)(((bytes[i] >> 4) & 0xf) + 97));
            buffer.append((char)((bytes[i] & 0xf) + 97));
            
        }
        
        return buffer.toString();
        
    }
    
    public static byte[] fromHex(String string) {
        // The string must have even length, or charAt(i + 1) throws at the end. Example: "pp"
        // gives 240, which is cast to -16; adding 15 gives -1, the byte 0xFF.
        byte[] bytes = new byte[string.length() / 2];
        
        for (int i = 0; i < string.length(); i = i + 2) {
            bytes[i / 2] = (byte)((string.charAt(i) - 97) << 4);
            bytes[i / 2] += (byte)(string.charAt(i + 1) - 97);
            
        }
        
        return bytes;
        
    }

}
