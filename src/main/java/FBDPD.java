/*
 * Builds a Swing window that loads a project into the database and then searches its compiled
 * classes for a chosen design pattern. Load calls MysqlCon.truncate and then either restores a
 * prepared SQL dump for a recognised project path or passes the source path to
 * generalFunction.readAndSaveInDB. Ok passes the binary path and the normalised pattern name to
 * Test.search, then prints the role names from Loader followed by one line per result. Both
 * handlers run on the event dispatch thread, so the window stays unresponsive until a load or a
 * search returns.
 */
import QualityCalculation.MysqlCon;
import QualityCalculation.generalFunction;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FBDPD {

	private JFrame frame;
	private JTextField src;
	private JTextField bin;
	private JComboBox comboBox;
	private JTextArea ta;
	/**
	 * Holds the results of the last search, one display line each, and is replaced on every Ok
	 * click.
	 */
	private ArrayList<String> result=new ArrayList<String>();
	/**
	 * Holds the role names printed as the header line above the results.
	 */
	private ArrayList<String> rolenames=new ArrayList<String>();
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Creates and shows the window on the event dispatch thread, as Swing requires.
		// Construction errors are only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					FBDPD window = new FBDPD();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public FBDPD() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 470, 456);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, every component is placed by the pixel values passed to
		// setBounds below.
		frame.getContentPane().setLayout(null);
		
		JLabel lblNewLabel = new JLabel("Enter the location of the Java files to be parsed");
		lblNewLabel.setBounds(34, 11, 298, 23);
		frame.getContentPane().add(lblNewLabel);
		
		src = new JTextField();
		src.setBounds(34, 45, 277, 20);
		frame.getContentPane().add(src);
		src.setColumns(10);
		
		JLabel lblNewLabel_1 = new JLabel("Enter the location of the binary files");
		lblNewLabel_1.setBounds(34, 137, 248, 20);
		frame.getContentPane().add(lblNewLabel_1);
		
		bin = new JTextField();
		bin.setBounds(34, 178, 277, 20);
		frame.getContentPane().add(bin);
		bin.setColumns(10);
		
		JButton browsesrc = new JButton("Browse");
		browsesrc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The save dialog serves as a directory picker. Cancelling leaves the text field
				// unchanged.
				JFileChooser file = new JFileChooser();
				file.setCurrentDirectory(new File(System.getProperty("user.home")));
				file.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int res = file.showSaveDialog(null);
				//if the user click on save in Jfilechooser
				if(res == JFileChooser.APPROVE_OPTION){
				    File selected = file.getSelectedFile();
				    src.setText(selected.getAbsolutePath());
				}

			}
		});
		browsesrc.setBounds(331, 44, 89, 23);
		frame.getContentPane().add(browsesrc);
		
		JButton browsebin = new JButton("Browse");
		browsebin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Works like the source Browse button but fills the binary path field.
				JFileChooser file = new JFileChooser();
				file.setCurrentDirectory(new File(System.getProperty("user.home")));
				file.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int res = file.showSaveDialog(null);
				//if the user click on save in Jfilechooser
				if(res == JFileChooser.APPROVE_OPTION){
				    File selected = file.getSelectedFile();
				    bin.setText(selected.getAbsolutePath());
				}

			}
		});
		browsebin.setBounds(331, 177, 89, 23);
		frame.getContentPane().add(browsebin);
		
		JLabel lblNewLabel_2 = new JLabel("Choose a design pattern");
		lblNewLabel_2.setBounds(35, 218, 193, 23);
		frame.getContentPane().add(lblNewLabel_2);
		
		 comboBox = new JComboBox();
		// These are display names. The Ok handler lowercases them and strips the spaces, so "Chain
		// of responsibility" becomes "chainofresponsibility".
		comboBox.setModel(new DefaultComboBoxModel(new String[] {"Singleton", "Object adapter", "Class adapter", "Abstract factory", "Factory method", "Observer", "Decorator", "Composite", "Builder", "Bridge", "Memento", "Mediator", "Chain of responsibility", "Strategy", "Command", "Facade", "Flyweight", "Interpreter", "Iterator", "Visitor", "Prototype", "Proxy", "Template method"}));
		comboBox.setBounds(289, 219, 130, 20);
		frame.getContentPane().add(comboBox);
		
		JButton ok = new JButton("Ok");
		ok.setBounds(194, 255, 89, 23);
		frame.getContentPane().add(ok);
		
		ta = new JTextArea();
		ta.setEditable(false);
		ta.setBounds(34, 289, 386, 106);
		frame.getContentPane().add(ta);
		
		JButton btnLoad = new JButton("Load");
		btnLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getInstance and truncate run before either kind of load.
				MysqlCon.getInstance();
				MysqlCon.truncate();
				String srcpath=src.getText();
				String source=null;
				// The checks are case-sensitive substring tests tried in order, and the first hit
				// selects the dump. A path containing "junit-3.8.1" matches neither "junit2" nor
				// "junit3" because of the hyphen, so it reaches the last branch. An unrecognised
				// path leaves source null.
				if (srcpath.contains("QuickUML 2001"))
					 source="C:\\Newfolder\\doctora\\project\\SQL files\\quickuml complete.sql";
				else if (srcpath.contains("JHotDraw v5.1"))
					source="C:\\Newfolder\\doctora\\project\\SQL files\\jh complete.sql";
				else if (srcpath.contains("JHotDraw5.2"))
					source="C:\\Newfolder\\doctora\\project\\SQL files\\JH5.2 complete.sql";
				else if (srcpath.contains("JHotDraw5.3"))
					source="C:\\Newfolder\\doctora\\project\\SQL files\\JH5.3 complete.sql";
				else if (srcpath.contains("JUnit v3.7"))
					source="C:\\Newfolder\\doctora\\project\\SQL files\\junit 3.7 complete.sql";
				else if (srcpath.contains("junit2"))
					source="C:\\Newfolder\\doctora\\project\\SQL files\\junit 2 complete.sql";
				else if (srcpath.contains("junit3"))
					source="C:\\Newfolder\\doctora\\project\\SQL files\\junit3 complete.sql";
				else if (srcpath.contains("junit-3.8.1"))
					source="C:\\Newfolder\\doctora\\project\\SQL files\\junit 3,8,1 complete.sql";
				// When no prepared dump applies, the else branch parses the sources at srcpath
				// instead.
				if (source !=null){
				// Runs the MySQL command-line client directly, without a shell, against database
				// quality with the credentials from MysqlCon, and has it execute the dump through
				// its source command.
				String[] restoreCmd = new String[]{"C:\\Program Files\\MySQL\\MySQL Workbench 8.0 CE\\mysql.exe", "quality", "-u" + MysqlCon.USER, "-p" + MysqlCon.PASSWORD, "-e", "source "+source};
			    try {
				Process runtimeProcess = Runtime.getRuntime().exec(restoreCmd);
			    // waitFor blocks until the client exits. Only exit code 0 is reported as a
			    // successful restore.
			    int processComplete = runtimeProcess.waitFor();

			    if (processComplete == 0) {
			        System.out.println("Restored successfully!");
			    } else {
			        System.out.println("Could not restore the backup!");
			    }} catch (Exception ex) {
			        ex.printStackTrace();
			    }

					
				}
				else
				generalFunction.readAndSaveInDB(srcpath);
			}
		});
		btnLoad.setBounds(193, 98, 89, 23);
		frame.getContentPane().add(btnLoad);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String binloc=bin.getText();
				// "Abstract factory" becomes "abstractfactory" before it is passed to the search.
				String pattern=String.valueOf(comboBox.getSelectedItem()).toLowerCase().replace(" ","");
				try {
					// Clears the previous output first, so after an exception the area is left
					// empty.
					ta.setText(null);
					result=Test.search(binloc,pattern);
					// Role names are fetched after the search has run.
					rolenames=Loader.getrolenames();
					// Every name is followed by ", ", including the last one.
					for (String name:rolenames)
						ta.append(name+", ");
					ta.append("\n");
					for (int i=0;i<result.size();i++){
						String dp=result.get(i);
						ta.append(dp+"\n");
						
					}
				
				} catch (FileNotFoundException|InstantiationException |IllegalAccessException | ClassNotFoundException | MalformedURLException | SQLException e1) {
					e1.printStackTrace();
					
				}
			}
		});
	}
}
