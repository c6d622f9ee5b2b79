/*
 * Stores one Serializable object per name as a Java-serialized file in the app's private "cache"
 * directory, named after the key with a .dat suffix. load and save both go through fileFor, so the
 * same name always maps to the same file.
 */
package mobi.ixtevan.rocheiq.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

  public final class FileCache {

	    /**
	     * Returns null when the file is missing or cannot be read back, because every Exception
	     * and Error is printed and swallowed. The cast to T is unchecked, so a stored object of
	     * another type fails only where the caller uses it.
	     */
	    public static <T> T load(Context context, String fileName) {
	        T result = null;
	        File file = fileFor(context, fileName);
	        
	        try {
	            FileInputStream fis = new FileInputStream(file);
	            ObjectInputStream is = new ObjectInputStream(fis);
	            result = (T) is.readObject();
	            is.close();
	            fis.close();
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	            
	        } catch (Error e) {
	            e.printStackTrace();
	            
	        }

	        return result;
	    
	    }

	    public static boolean save(Context context, String fileName, Serializable data) {
	        boolean result = false;
	        File file = fileFor(context, fileName);

	        // Saving null removes the file, and the result is whether the delete succeeded.
	        if (data == null) {
	            result = file.delete();
	            
	        } else {
	        	
	            try {
	                FileOutputStream fos = new FileOutputStream(file);
	                ObjectOutputStream os = new ObjectOutputStream(fos);
	                
	                os.writeObject(data);
	                os.flush();
	                fos.flush();
	                os.close();
	                fos.close();
	                result = true;
	                
	            } catch (Exception e) {
	                e.printStackTrace();
	                
	            } catch (Error e) {
	                e.printStackTrace();
	                
	            }
	            
	        }
	        
	        return result;
	        
	    }

	    private static File fileFor(Context context, String name) {
	        File dir = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
	        
	        return new File(dir, name + ".dat");
	        
	    }
	    
  }
