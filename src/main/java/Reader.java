import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import QualityCalculation.MysqlCon;

public class Reader extends ClassLoader{
	
	public ArrayList<Class<?>> classes=new ArrayList<Class<?>>();
	// Each class file defined so far, so that one met first as a supertype is not defined again.
	private HashMap<String, Class<?>> defined = new HashMap<String, Class<?>>();
	private String folder;

	/**
	 * The JVM asks for a superclass or interface while defining a class. One kept in this folder
	 * is defined from its file here; the parent loader has already been asked for any other.
	 */
	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		String fnm = folder + "/" + name.substring(name.lastIndexOf('.') + 1) + ".class";
		try {
			return define(fnm, Files.readAllBytes(new File(fnm).toPath()));
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	private Class<?> define(String fnm, byte[] b) {
		// A null name makes the JVM take the name from the bytes.
		if (!defined.containsKey(fnm))
			defined.put(fnm, defineClass(null, b, 0, b.length));
		return defined.get(fnm);
	}

    @SuppressWarnings("deprecation")
	public ArrayList<Class<?>> readFiles(String nomeFile) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException, MalformedURLException
    {
    	Connection conn = null;
		
	
	
        Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

 

        folder = nomeFile;
        File f = new File(nomeFile);
        // list() returns null if nomeFile is not a readable directory, and the loop then throws
        // NullPointerException.
        String files[] = f.list();

        
        for (int i = 0; i < files.length; i++) {
            
            if (files[i].endsWith(".class")) {
            	String fileName = files[i];
            
            final String fnm =nomeFile+ "/" + fileName;
                       ByteArrayOutputStream out = new ByteArrayOutputStream();
                       try (InputStream in = new FileInputStream(fnm)) {
						byte buff[] = new byte[4096];
		                while (true) {
		                    int c = in.read(buff);
		                    if (c == -1) {
		                        break;
		                    }
		                    out.write(buff, 0, c);
		                }
		                // A supertype in this folder may have been defined already, through findClass.
		                Class <?> mycls=define(fnm, out.toByteArray());
		              //here is where every defined class has loaded
		                System.out.println(mycls.getCanonicalName()+" class is loaded");
		                
		                classes.add(mycls);
		// Each class gets one flags row keyed by canonical name. ReturnsACopyOfTheSameClass only
		// updates rows that already exist.
		PreparedStatement insert=conn.prepareStatement("INSERT INTO flags (className)\r\n" + "VALUES (?)");
		// Anonymous and local classes have a null canonical name, which String.valueOf stores as
		// the text null.
		insert.setString(1, String.valueOf(mycls.getCanonicalName()));
		insert.executeUpdate();
		                		                
					} catch (IOException e) {
						e.printStackTrace();
					}
                       
                                     
            }
        }
        return classes;

		} finally {
			MysqlCon.close(conn);
		}
    }

}
