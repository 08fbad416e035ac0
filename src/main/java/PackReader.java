/*
 * Finds compiled classes under a project folder, loads them by reflection and records each loaded
 * class's name in the flags table. displayDirectoryContents must run first, because it walks the
 * tree and fills paths with every directory that holds a file. readFiles then scans each of those
 * directories for .class files and loads each one through a URLClassLoader rooted at its bin
 * folder. It then appends the class to classes and inserts its canonical name. Both lists are
 * fields, so repeated calls keep adding to them.
 */
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class PackReader extends ClassLoader {
	
	/**
	 * Classes loaded by readFiles, in load order; readFiles returns this same list, so results
	 * from earlier calls stay in it.
	 */
	public ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
	/**
	 * Directories found by displayDirectoryContents, each at most once, in the order the walk
	 * meets them; readFiles scans only these.
	 */
	public ArrayList<String> paths = new ArrayList<String>();
	// One loader per root folder, so a class and its superclass come from the same loader.
	private java.util.HashMap<File, ClassLoader> loaders = new java.util.HashMap<File, ClassLoader>();
	
	 /**
	  * Depends on paths being filled beforehand by displayDirectoryContents; one insert statement
	  * is prepared once and reused for every class.
	  */
	 public ArrayList<Class<?>> readFiles(String nomeFile) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException, MalformedURLException {
		 	Connection conn = null;
		    // Loads the MySQL JDBC driver class before the connection is opened.
		    Class.forName("com.mysql.jdbc.Driver").newInstance();
		    conn = MysqlCon.connect();
		    try {
		    PreparedStatement st = conn.prepareStatement("INSERT INTO flags (className)\r\n"
		              + "VALUES (?)");
		 
		for (int j = 0 ; j < paths.size(); j++) {
			
			System.out.println(paths.get(j));
			String currentpath = paths.get(j);
			// A path ending in bin is the classpath root itself, so its .class files are in the
			// default package and load by bare file name.
			if(currentpath.endsWith("bin")) {

				File f = new File(currentpath);
		
				String[] files = f.list();
        
				for (int i = 0; i < files.length; i++) {
            
					if (files[i].endsWith(".class")) {
                
						String fileName = files[i];

						System.out.println(fileName);
	 
						try {
	                     
							URL url = f.toURI().toURL();
	                     
							URL[] urls = new URL[]{url};
 
	                     
							// computeIfAbsent builds a loader only when f has none yet, so urls is
							// used only on the first class from this root.
							ClassLoader cl = loaders.computeIfAbsent(f, k -> new URLClassLoader(urls));
 
	                     
							System.out.println(fileName.substring(0, fileName.lastIndexOf(".")));
							// For Foo.class the name passed is Foo, the text before the last dot.
							Class<?> mycls = cl.loadClass(fileName.substring(0, fileName.lastIndexOf(".")));
							System.out.println(mycls.getCanonicalName() + " class is loaded");
							// getCanonicalName is null for anonymous and local classes, so those
							// are loaded but neither kept nor written to flags.
							if(mycls.getCanonicalName()!=null) {
								classes.add(mycls);
		
								st.setString(1, mycls.getCanonicalName());
								// Each kept class inserts one row keyed by its canonical name,
								// which PublicClass later looks up.
								st.executeUpdate();
							}
						} 
						catch  (IOException e) {
							e.printStackTrace();
						} 
						
					}
				}
			}
			//.class is inside a package and not directly in bin folder
			else {
				
				File f = new File(currentpath);
				String[] files = f.list();
				for (int i = 0; i < files.length; i++) {
		            
					if (files[i].endsWith(".class")) {
						
						// obtain package name as it's written in java file
						
						System.out.println(currentpath.substring(0,currentpath.lastIndexOf(File.separator+"bin"+File.separator)+5));
						// With the platform's separator: for "/p/bin/a/b" the root is "/p/bin/" and
						// the package part is "a/b".
						File fe = new File(currentpath.substring(0,currentpath.lastIndexOf(File.separator+"bin"+File.separator)+5));
						
						System.out.println(fe.getName());
						
						// The +5 skips the separator, bin and separator, so the remainder starts
						// at the first package folder.
						String pack = currentpath.substring(currentpath.lastIndexOf(File.separator+"bin"+File.separator)+5);
						// "a/b" becomes "a.b", so the loaded name is "a.b.Foo".
						pack = pack.replace(File.separator, "."); 
						
						String fileName = files[i];
	 
						System.out.println(fileName);
	 
						try {
	                     
							URL url = fe.toURI().toURL();
	                     
							URL[] urls = new URL[]{url};
 
	                     
							ClassLoader cl = loaders.computeIfAbsent(fe, k -> new URLClassLoader(urls));
 
							System.out.println(fileName.substring(0, fileName.lastIndexOf(".")));
							// A nested class file Outer$Inner.class gives the binary name
							// a.b.Outer$Inner, which loadClass resolves to that same file.
							Class<?> mycls = cl.loadClass(pack+"."+fileName.substring(0, fileName.lastIndexOf(".")));
							System.out.println(mycls.getCanonicalName() + " class is loaded");
							if(mycls.getCanonicalName()!=null) {
								classes.add(mycls);
		
								st.setString(1, mycls.getCanonicalName());
								st.executeUpdate();
							}
													
						} 
						catch (IOException e) {
							e.printStackTrace();
						}
					}
					
				}
			}
		}
	
				
		return classes;
		    } finally {
		    	// Runs on every exit, including when a load throws out of the loop.
		    	MysqlCon.close(conn);
		    }
	}
	

	 /**
	  * Recursively walks nomeFile, printing each subdirectory and adding to paths the parent
	  * directory of every regular file met; a directory holding only subdirectories is never
	  * added.
	  */
	 public void displayDirectoryContents(String nomeFile) {

	        try {
	            File dir = new File(nomeFile);
	            File[] files = dir.listFiles();
	           
	            for (File file : files) {
	                if (file.isDirectory()) {
	                    System.out.println(file.getCanonicalPath());
	                    displayDirectoryContents(file.getCanonicalPath());
	                } else {
	                	
	                	// Each directory holding at least one file is recorded once, as the file
	                	// path up to its last separator; subdirectories are walked recursively as
	                	// they are met.
	                	if(!paths.contains(file.getCanonicalPath().substring(0, file.getCanonicalPath().lastIndexOf(File.separator)))) {
	                		paths.add(file.getCanonicalPath().substring(0, file.getCanonicalPath().lastIndexOf(File.separator)));
	                		System.out.println(file.getCanonicalPath().substring(0, file.getCanonicalPath().lastIndexOf(File.separator)));
	                	}
	                	
	                }
	            }

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	 
}
