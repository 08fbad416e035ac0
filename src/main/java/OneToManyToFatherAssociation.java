/*
 * Flags subclasses that keep many instances of one of their own ancestors, found either as an
 * array field of an ancestor type or as an `ArrayList` field whose recorded type names an
 * ancestor. `getSons` selects the classes with a superclass besides `Object`, and `myFathers`
 * supplies each one's ancestor chain to both checks. The array result is passed into the list
 * check, and every class in the final list gets its `flags.f1` raised by one.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class OneToManyToFatherAssociation {
	ArrayList<Class<?>> classes;
	public OneToManyToFatherAssociation(ArrayList<Class<?>> classes) {
		this.classes=classes;
	}
	/**
	 * For `C extends B`, the chain `B`, `Object` gives `j=2` and `C` is kept; a class directly
	 * under `Object` gives 1, and an interface gives 0.
	 */
	public ArrayList<Class<?>> getSons(){
		ArrayList<Class<?>> sons=new ArrayList<>();
		for(int i=0;i<classes.size();i++) {
			int j=0;
			Class<?> mycls=classes.get(i);
			Class<?> mycls1=mycls.getSuperclass();
			while(mycls1!=null) {
				j++;
				mycls1=mycls1.getSuperclass();
			}
			// more than one ancestor means a superclass other than Object
			if(j>1) sons.add(mycls);
		}
		
		return sons;
	}
	/**
	 * Ordered from nearest superclass outward, ending with `Object` for any class.
	 */
	public ArrayList<Class<?>> myFathers(Class<?> cls){
		ArrayList<Class<?>> myfathers=new ArrayList<>();
		Class<?> mycls1=cls.getSuperclass();
		while(mycls1!=null) {
			myfathers.add(mycls1);
			mycls1=mycls1.getSuperclass();
		}
		return myfathers;
	}
	/**
	 * Because `Object` is in every chain, an `Object[]` field also marks the subclass.
	 */
	public ArrayList<Class<?>> analyzeAssocArray(ArrayList<Class<?>> sons) {
		ArrayList<Class<?>> assoclasses=new ArrayList<>();
		for(int i=0;i<sons.size();i++) {
			Class<?> mycls=sons.get(i);
			ArrayList<Class<?>> myfathers =myFathers(mycls);
			int j=0;
			while(j<myfathers.size()) {
				Class<?> mycls1=myfathers.get(j);
				String s=mycls1.getCanonicalName().concat("[]");
				for(Field field:mycls.getDeclaredFields()) {
					String fieldnm=field.getType().getCanonicalName();
					if(fieldnm.equals(s)) {
						if(!assoclasses.contains(mycls)) assoclasses.add(mycls);
					}
				}
				j++;
			}
		}
		return assoclasses;
	}
	/**
	 * One prepared statement is reused: both parameters are reset before each execution, and only
	 * the ancestor name changes the pattern applied to the rows.
	 */
	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> sons,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn=MysqlCon.connect();
		try {
		// The subquery accepts every `class_id` whose name equals the lowercased simple name.
		PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id in (select class_id from list_class where class_name = ?)");
		for(int i=0;i<sons.size();i++) {
			Class<?> mycls=sons.get(i);
			ArrayList<Class<?>> myfathers =myFathers(mycls);
			int j=0;
			while(j<myfathers.size()) {
				Class<?> mycls1=myfathers.get(j);
				for(Field field:mycls.getDeclaredFields()) {
					String nm=field.getName();
					// Only mycls's own row for the field counts.
					fieldQuery.setString(1, nm);
					fieldQuery.setString(2, mycls.getSimpleName().toLowerCase());
					ResultSet res=fieldQuery.executeQuery();
					while(res.next()) {
					// The element type must be the superclass's whole lowercased name, so "A" does
					// not match "arraylist<ba>".
					if(res.getString("field_type").contains("arraylist<") && res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {
						if(!assoclasses.contains(mycls)) assoclasses.add(mycls);
					}
					}
				}
				j++;
			}
		}
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}
	public void oneToManyToFatherAssociation() {
		Connection conn=null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} 
		catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			conn=MysqlCon.connect();
		} catch (SQLException e1) {
			e1.printStackTrace();
			// No connection means no flags are updated.
			return;
		}
		Statement st = null;
		try {
			st = conn.createStatement();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		ArrayList<Class<?>> sons=getSons(); //looking for the sons from each class found in the project
		ArrayList<Class<?>> assoclasses=analyzeAssocArray(sons); //to verify if two classes are associated
		// `analyzeAssocList` appends to this same list object, so if it throws, the array results
		// plus any classes added before the failure are still flagged.
		ArrayList<Class<?>> finalassoclasses=assoclasses;
		try {
			finalassoclasses=analyzeAssocList(sons,assoclasses);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
		int i=0;
		while(i<finalassoclasses.size()) {
			Class<?> f=finalassoclasses.get(i);
			try {
				ResultSet res = st.executeQuery("select f1 from flags where className ='" + f.getCanonicalName() +
					"'");
				// Read-then-write increment; classes with no `flags` row are left alone.
				if (res.next()) {
					int f1 = res.getInt(1);
					f1++;
					st.executeUpdate("UPDATE flags SET f1 = '" + f1 + "'WHERE className='" + f.getCanonicalName() + "'");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			i++;
		}
		// Closes the connection only on this path, after all updates are done.
		MysqlCon.close(conn);
	}
}
