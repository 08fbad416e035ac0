/*
 * Runs one pattern search: it empties the flags, extracted_roles and relation tables and Loader's
 * role names, loads classes from binloc through PackReader, runs the RelatedClasses and
 * RelatedClassesDouble passes, parses antlr/<pattern>.txt with the RULECARD lexer and parser, and
 * walks the tree with a Loader. It then reads the role columns back from extracted_roles, joins
 * them through related_classes_double or related_classes, prints the matches and per-role class
 * lists, and returns the matches. The connection opened first is closed in the finally block on
 * every exit path.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Scanner;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

import QualityCalculation.MysqlCon;

public class Test {

	/**
	 * Returns an empty list when the Loader reports no roles, bare role1 values for one role,
	 * comma-joined pairs for two and comma-joined triples for three or more.
	 */
	public static ArrayList<String> search(String binloc, String pattern) throws FileNotFoundException, InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException, MalformedURLException
	{
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		Connection conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();
		// These tables and Loader's role names are emptied before the walk, so what is read back
		// below comes only from this run.
		st.executeUpdate("TRUNCATE flags");
		st.executeUpdate("TRUNCATE extracted_roles");
		st.executeUpdate("TRUNCATE related_classes");
		st.executeUpdate("TRUNCATE related_classes_double");
		Loader.getrolenames().clear();
		ArrayList<Class<?>> classes =null;
		PackReader r = new PackReader();
		// Failures while reading or relating classes are only printed, and the search still goes
		// on to parse the pattern.
		try {
			r.displayDirectoryContents(binloc);
			classes = r.readFiles(binloc);
			RelatedClasses related = new RelatedClasses(classes);
			related.relationsInterface();
			related.relationsAbstract();
			new RelatedClassesDouble(classes).relations();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
		
		Scanner card = new Scanner(new File("antlr/"+pattern+".txt"));
		// The \Z delimiter makes next() return the whole file as one token, minus a final line
		// terminator; an empty file makes next() throw NoSuchElementException.
		String content = card.useDelimiter("\\Z").next();
		card.close();
		System.out.println("pattern File:\n" + content + "\n\n");
		ANTLRInputStream input = new ANTLRInputStream(content);
		RULECARDLexer lexer = new RULECARDLexer(input);
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		RULECARDParser parser = new RULECARDParser(tokens);
		// r is the parser's start rule; the tree it returns is printed, wrapped for printing and
		// walked.
		ParseTree tree = parser.r();

		System.out.println("ParseTree:\n" + tree.toStringTree(parser) + "\n");
		// The AST serves here only for the printed view; the walk below uses the raw parse tree.
		AST ast = new AST(tree);
		System.out.println("Improved ParseTree:\n" + ast.toString());		
		
		ParseTreeWalker walker = new ParseTreeWalker();
		Loader l = new Loader(classes);
		walker.walk(l, tree);
		System.out.println(l.getrolecounter());

		//---------------------data processing--------------------------------
		ArrayList<String> DP = new ArrayList<String>();
		ArrayList<String> finalrole1 = new ArrayList<String>();
		ArrayList<String> finalrole2 = new ArrayList<String>();
		ArrayList<String>finalrole3 = new ArrayList<String>();
		// Relation tags taken from the rule card; a relation row counts only if its tag is among
		// these.
		ArrayList<String> relations = l.getrelations();
		ResultSet res,res2,res3;
		// The role count from the walk picks the join: one role is listed as read, two are paired
		// through related_classes_double, three or more are matched as triples through
		// related_classes, and only columns role1 to role3 are read.
		if (l.getrolecounter()==1)
		{
			res = st.executeQuery("select role1 from extracted_roles");
			while (res.next())
			{
				DP.add(res.getString("role1"));
			}	
		}
		else if (l.getrolecounter()==2)
		{
			ArrayList<String> role1 = new ArrayList<String>();
			ArrayList<String> role2 = new ArrayList<String>();
			res = st.executeQuery("select role1 from extracted_roles");
			while (res.next())
			{
				role1.add(res.getString("role1"));
			}	
			res2 = st.executeQuery("select role2 from extracted_roles");
			while (res2.next())
			{
				role2.add(res2.getString("role2"));
			}	
			
			// Pairs are searched both ways, and both ways write them in role order. Source X in
			// role1 with destination Y in role2 and an accepted tag adds "X,Y", X to finalrole1
			// and Y to finalrole2; a reverse row from Y to X builds the same "X,Y", which DP keeps
			// once.
			PreparedStatement relatedDouble = conn.prepareStatement("select * from related_classes_double where source = ?");
			ResultSet resclsrole1,resclsrole2;
			for (int i=0; i<role1.size();i++)
			{    
				String clsrole1 = role1.get(i);
				relatedDouble.setString(1, clsrole1);
				resclsrole1 = relatedDouble.executeQuery();
				while (resclsrole1.next())
				{
					if (role2.contains(resclsrole1.getString("destination")))
					{
						if (relations.contains(resclsrole1.getString("tag")))
						{
							if (!DP.contains(clsrole1+","+resclsrole1.getString("destination")))
							   DP.add(clsrole1+","+resclsrole1.getString("destination"));
							if (!finalrole1.contains(clsrole1))
								finalrole1.add(clsrole1);
							if (!finalrole2.contains(resclsrole1.getString("destination")))
								finalrole2.add(resclsrole1.getString("destination"));
						}
					}
				}
			}
			
			for (int i=0; i<role2.size();i++)
			{    
				String clsrole2 = role2.get(i);
				relatedDouble.setString(1, clsrole2);
				resclsrole2 = relatedDouble.executeQuery();
				while (resclsrole2.next())
				{
					if (role1.contains(resclsrole2.getString("destination")))
					{
						if (relations.contains(resclsrole2.getString("tag")))
						{
							if (!DP.contains(resclsrole2.getString("destination")+","+clsrole2))
							    DP.add(resclsrole2.getString("destination")+","+clsrole2);
							if (!finalrole2.contains(clsrole2))
								finalrole2.add(clsrole2);
							if (!finalrole1.contains(resclsrole2.getString("destination")))
								finalrole1.add(resclsrole2.getString("destination"));
						}
					}
				}
			}
		}
		else if (l.getrolecounter() >=3)
		{
			ArrayList<String> role1 = new ArrayList<String>();
			ArrayList<String> role2 = new ArrayList<String>();
			ArrayList<String> role3 = new ArrayList<String>();
			res = st.executeQuery("select role1 from extracted_roles");
			while (res.next())
			{
				role1.add(res.getString("role1"));
			}	
			
			res2 = st.executeQuery("select role2 from extracted_roles");
			while (res2.next())
			{
				role2.add(res2.getString("role2"));
			}	
			
			res3 = st.executeQuery("select role3 from extracted_roles");
			while (res3.next())
			{
				role3.add(res3.getString("role3"));
			}	
			
			// Each related_classes row links father, son and third_class; the six loops below try
			// every assignment of the three roles to those columns, this first one being role1
			// father, role2 son, role3 third_class.
			PreparedStatement related = conn.prepareStatement("select * from related_classes where father = ?");
			ResultSet resclsrole1,resclsrole2,resclsrole3;
			for (int i=0; i<role1.size();i++)
			{    
				String clsrole1 = role1.get(i);
				
				//get the son and third class
				related.setString(1, clsrole1);
				resclsrole1 = related.executeQuery();
				while (resclsrole1.next())
				{
					if (role2.contains(resclsrole1.getString("son")) && (relations.contains(resclsrole1.getString("tag"))))
					{
						// Here the duplicate test sits in the condition, so a triple already in DP
						// also skips the role-list updates, whose classes were added with it.
						if (role3.contains(resclsrole1.getString("third_class")) && !DP.contains(clsrole1+","+resclsrole1.getString("son")+","+resclsrole1.getString("third_class")))
						{
							DP.add(clsrole1+","+resclsrole1.getString("son")+","+resclsrole1.getString("third_class"));
							if (!finalrole1.contains(clsrole1))
								finalrole1.add(clsrole1);
							if (!finalrole2.contains(resclsrole1.getString("son")))
								finalrole2.add(resclsrole1.getString("son"));
							if (!finalrole3.contains(resclsrole1.getString("third_class")))
								finalrole3.add(resclsrole1.getString("third_class"));
						}
					}
				}
			}
			
			// Father in role1, son in role3, third_class in role2; the triple is still written
			// father,son,third_class, so A,C,B puts B in finalrole2 and C in finalrole3.
			for (int i=0; i<role1.size();i++)
			{    
				String clsrole1 = role1.get(i);
				
				//get the son and second class
				related.setString(1, clsrole1);
				resclsrole2 = related.executeQuery();
				while (resclsrole2.next())
				{
					if (role3.contains(resclsrole2.getString("son")) && (relations.contains(resclsrole2.getString("tag"))))
					{
						if (role2.contains(resclsrole2.getString("third_class")))
						{
							if (!DP.contains(clsrole1+","+resclsrole2.getString("son")+","+resclsrole2.getString("third_class")))
							   DP.add(clsrole1+","+resclsrole2.getString("son")+","+resclsrole2.getString("third_class"));
							if (!finalrole1.contains(clsrole1))
								finalrole1.add(clsrole1);
							if (!finalrole2.contains(resclsrole2.getString("third_class")))
								finalrole2.add(resclsrole2.getString("third_class"));
							if (!finalrole3.contains(resclsrole2.getString("son")))
								finalrole3.add(resclsrole2.getString("son"));
						}
					}
				}
			}
			
			// Father in role2, son in role1, third_class in role3.
			for (int i=0; i<role2.size();i++)
			{    
				String clsrole2 = role2.get(i);
				
				//get the son and third class
				related.setString(1, clsrole2);
				resclsrole2 = related.executeQuery();
				while (resclsrole2.next())
				{   
					if (role1.contains(resclsrole2.getString("son")) && role3.contains(resclsrole2.getString("third_class")) && (relations.contains(resclsrole2.getString("tag"))))
					{
						if (!DP.contains(clsrole2+","+resclsrole2.getString("son")+","+resclsrole2.getString("third_class")))
							DP.add(clsrole2+","+resclsrole2.getString("son")+","+resclsrole2.getString("third_class"));
						if (!finalrole2.contains(clsrole2))
							finalrole2.add(clsrole2);
						if (!finalrole1.contains(resclsrole2.getString("son")))
							finalrole1.add(resclsrole2.getString("son"));
						if (!finalrole3.contains(resclsrole2.getString("third_class")))
							finalrole3.add(resclsrole2.getString("third_class"));
					}
				}
			}
			
			// Father in role2, son in role3, third_class in role1.
			for (int i=0; i<role2.size();i++)
			{    
				String clsrole2 = role2.get(i);
				
				//get the son and third class
				related.setString(1, clsrole2);
				resclsrole2 = related.executeQuery();
				while (resclsrole2.next())
				{   
					if (role3.contains(resclsrole2.getString("son")) && (relations.contains(resclsrole2.getString("tag"))) && role1.contains(resclsrole2.getString("third_class")) )
					{
						if (!DP.contains(clsrole2+","+resclsrole2.getString("son")+","+resclsrole2.getString("third_class")))
							DP.add(clsrole2+","+resclsrole2.getString("son")+","+resclsrole2.getString("third_class"));
						if (!finalrole1.contains(resclsrole2.getString("third_class")))
							finalrole1.add(resclsrole2.getString("third_class"));
						if (!finalrole2.contains(clsrole2))
							finalrole2.add(clsrole2);
						if (!finalrole3.contains(resclsrole2.getString("son")))
							finalrole3.add(resclsrole2.getString("son"));
					}
				}
			}
			
			// Father in role3, son in role1, third_class in role2.
			for (int i=0; i<role3.size();i++)
			{    
				String clsrole3 = role3.get(i);
				
				//get the second and first classes
				related.setString(1, clsrole3);
				resclsrole3 = related.executeQuery();
				while (resclsrole3.next())
				{
					if (role1.contains(resclsrole3.getString("son")) && (role2.contains(resclsrole3.getString("third_class"))) && (relations.contains(resclsrole3.getString("tag"))))
					{
						if (!DP.contains(clsrole3+","+resclsrole3.getString("son")+","+resclsrole3.getString("third_class")))
							DP.add(clsrole3+","+resclsrole3.getString("son")+","+resclsrole3.getString("third_class"));
						if (!finalrole1.contains(resclsrole3.getString("son")))
							finalrole1.add(resclsrole3.getString("son"));
						if (!finalrole2.contains(resclsrole3.getString("third_class")))
							finalrole2.add(resclsrole3.getString("third_class"));
						if (!finalrole3.contains(clsrole3))
							finalrole3.add(clsrole3);
					}
				}
			}
			
			// Father in role3, son in role2, third_class in role1.
			for (int i=0; i<role3.size();i++)
			{    
				String clsrole3 = role3.get(i);
				
				//get the second and first classes
				related.setString(1, clsrole3);
				resclsrole3 = related.executeQuery();
				while (resclsrole3.next())
				{
					if (role2.contains(resclsrole3.getString("son")) && (role1.contains(resclsrole3.getString("third_class"))) && (relations.contains(resclsrole3.getString("tag"))))
					{
						if (!DP.contains(clsrole3+","+resclsrole3.getString("son")+","+resclsrole3.getString("third_class")))
							DP.add(clsrole3+","+resclsrole3.getString("son")+","+resclsrole3.getString("third_class"));
						if (!finalrole1.contains(resclsrole3.getString("third_class")))
							finalrole1.add(resclsrole3.getString("third_class"));
						if (!finalrole2.contains(resclsrole3.getString("son")))
							finalrole2.add(resclsrole3.getString("son"));
						if (!finalrole3.contains(clsrole3))
							finalrole3.add(clsrole3);
					}
				}
			}
		}
		
		// One role prints only DP; two or more also print each final role list.
		if (l.getrolecounter()==1)
		{
			System.out.println("DP:");
			for (int i=0; i<DP.size();i++)
			{
				String dp = DP.get(i);
				System.out.println(dp);
			}
		}
		if (l.getrolecounter()==2)
		{
			System.out.println("DP:");
			for (int i=0; i<DP.size();i++)
			{
				String dp = DP.get(i);
				System.out.println(dp);
			}
			
			System.out.println("role1:");
			for (int i=0; i<finalrole1.size();i++)
			{
				String dp = finalrole1.get(i);
				System.out.println(dp);
			}
			System.out.println("role2:");
			for (int i=0; i<finalrole2.size();i++)
			{
				String dp = finalrole2.get(i);
				System.out.println(dp);
			}
		// Every branch returns the same DP, which stays empty when no roles were found.
		return DP;
		}
		else if (l.getrolecounter() >=3)
		{
			System.out.println("DP:");
			for (int i=0; i<DP.size();i++)
			{
				String dp = DP.get(i);
				System.out.println(dp);
			}
			
			System.out.println("role1:");
			for (int i=0; i<finalrole1.size();i++)
			{
				String dp = finalrole1.get(i);
				System.out.println(dp);
			}
			System.out.println("role2:");
			for (int i=0; i<finalrole2.size();i++)
			{
				String dp = finalrole2.get(i);
				System.out.println(dp);
			}
			System.out.println("role3:");
			for (int i=0; i<finalrole3.size();i++)
			{
				String dp = finalrole3.get(i);
				System.out.println(dp);
			}
		return DP;
		}
	return DP;
		} finally {
			// Runs on normal return and on any exception thrown inside the outer try.
			MysqlCon.close(conn);
		}
	}
}
