/*
 * Builds and shows a frame titled DPD, using the content pane's default BorderLayout. Two mutually
 * exclusive radio buttons sit on top, a scrollable text area in the centre, a pattern combo box on
 * the east, and a text field with Send and Reset buttons at the bottom, under a File and a Help
 * menu. No listeners are attached, so the controls do nothing beyond their built-in Swing
 * behaviour.
 */
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GIDPD extends JFrame {
    public GIDPD( ) {
        super( "DPD" );
        this.setDefaultCloseOperation(EXIT_ON_CLOSE );
        this.setSize( 400, 400);
        JMenuBar mb=new JMenuBar();
       JMenu m1=new JMenu("FILE");  
       JMenu m2=new JMenu("Help");  
       mb.add(m1);  
       mb.add(m2);  
       JMenuItem m11=new JMenuItem("Open");  
       JMenuItem m22=new JMenuItem("Save as");  
       m1.add(m11);
       m1.add(m22);
      JRadioButton fileslocation=new  JRadioButton("Enter the location of the source code to be parsed");
      JRadioButton existingfiles=new  JRadioButton("select one of the existing projects");

      //radio buttons
      JPanel bpanel=new JPanel(new GridLayout(0, 1));
      // The group lets at most one of the two radio buttons be selected at a time. Neither is
      // selected at start.
      ButtonGroup group = new ButtonGroup();
      group.add(fileslocation);
      group.add(existingfiles);
         bpanel.add(fileslocation); 
         bpanel.add(existingfiles);
       // The radio buttons take the north region, one above the other, under the menu bar.
       this.add("North", bpanel); 
       // The frame becomes visible here, before the south, centre and east components and the menu
       // bar are added.
       this.setVisible(true);
  
       JPanel panel=new JPanel();  
       
       JLabel label=new JLabel("Enter Text");  
       JTextField tf=new JTextField(10);  
      JButton send=new JButton("Send");  
       JButton reset=new JButton("Reset");  
       panel.add(label);
       panel.add(tf);  
       panel.add(send); 
       panel.add(reset); 
       String patterns[] = { "Singleton", "Object adapter", "class adapter"
               , "Abstract factory" , "Factory method" ,"Observer" , "Decorator" , "Composite" , "Builder" , "Bridge", "Memento" , "Mediator" , "Chain of responsibility", "Strategy" , 
               "Command" , "Facade" , "Flyweight", "Interpreter" , "Iterator" , "Visitor" , "Prototype" , "Proxy" , "Template method" 
               }; 
     JComboBox<String> patternbox = new JComboBox<String>(patterns);
     JTextArea ta=new JTextArea();  
     JScrollPane sp=new JScrollPane(ta);
    
       // In this form of add, the string is the BorderLayout region.
       this.getContentPane().add("South",panel);  
       this.setJMenuBar(mb);   
	 this.getContentPane().add("Center", sp); 
	 // A region holds one component, so the combo box goes east of the text area.
	 this.getContentPane().add("East", patternbox); 
       this.setVisible( true);
    }
    public static void main(String args[])
    {
       // Constructs the frame directly on the main thread, not through EventQueue.invokeLater.
       new GIDPD( );
    }
}
