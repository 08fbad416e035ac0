/*
 * Finds superclasses that a subclass holds many of, through an array field or an ArrayList field
 * whose recorded type names the superclass, and adds one to their flags f1 counter. getSons picks
 * the subclasses and myFathers lists each one's superclass chain. analyzeAssocArray checks
 * reflected field types, then analyzeAssocList checks types stored in list_field, appending to the
 * same result list.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class ManyToOneFromSonAssociation {

	ArrayList<Class<?>> classes;

	public ManyToOneFromSonAssociation(ArrayList<Class<?>> c) {
		this.classes = c;
	}

	public ArrayList<Class<?>> getSons() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		Class<?> mycls;
		Class<?> mycls1 = null;
		for (int i = 0; i < classes.size(); i++) {
			int j=0;
			mycls = classes.get(i);
			 mycls1 = mycls.getSuperclass();
			 while(mycls1!=null)
			 {j++;
			 mycls1 = mycls1.getSuperclass();
			 }
			 // j counts superclasses up to and including Object. Class A extends B gives B and
			 // Object, so j = 2 and A is kept. A class extending Object directly gives 1 and an
			 // interface gives 0, so neither is kept.
			 if(j>1)
			 {
			sons.add(mycls);
			 }
			
		}
		return sons;
	}

	public ArrayList<Class<?>> myFathers(Class<?> cls) {
		Class<?> mycls1;
		// The chain ends with java.lang.Object.
		ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>();
		mycls1 = cls.getSuperclass();
		while (mycls1 != null) {
			myfathers.add(mycls1);
			mycls1 = mycls1.getSuperclass();
		}
		return myfathers;
	}

	public ArrayList<Class<?>> analyzeAssocArray(ArrayList<Class<?>> sons)

	{
		Class<?> mycls;
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int i = 0; i < sons.size(); i++) {
			mycls = sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(mycls);
			for (int j = 0; j < myfathers.size(); j++) {
				Class<?> mycls1 = myfathers.get(j);
				// The ancestor's canonical name plus [] must equal the field type, so Base[]
				// matches ancestor Base, while Base[][] or an array of a subclass does not.
				String s = mycls1.getCanonicalName().concat("[]");
				for (Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();
					if (fieldnm.equals(s) && !assoclasses.contains(mycls1)) {
						assoclasses.add(mycls1);
					}

				}

			}
		}
		return assoclasses;
	}

	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> sons,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Class<?> mycls;
		
		Connection conn = null;

	
			Class.forName("com.mysql.jdbc.Driver").newInstance();

		
		conn = MysqlCon.connect();
		// The connection is released in finally, while SQL and driver errors still reach the
		// caller.
		try {
		// One statement is prepared and reused, with only the field and its class changing.
		PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id in (select class_id from list_class where class_name = ?)");

		for (int i = 0; i < sons.size(); i++) {
			mycls = sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(mycls);

			for (int j = 0; j < myfathers.size(); j++) {
				Class<?> mycls1 = myfathers.get(j);
				for (Field field : mycls.getDeclaredFields()) {
					String nm = field.getName();
					// Only the son's own row for the field is checked.
					fieldQuery.setString(1, nm);
					fieldQuery.setString(2, mycls.getSimpleName().toLowerCase());
					// The same query reruns for every ancestor; only the regex test below depends
					// on the ancestor.
					ResultSet res = fieldQuery.executeQuery();
					while (res.next()) {
						if (res.getString("field_type").contains("arraylist<")) {

							// The word boundary and trailing > make arraylist<base> match ancestor
							// Base, but arraylist<mybase> does not match it.
							if (res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {
								if (!assoclasses.contains(mycls1)) {
									assoclasses.add(mycls1);
								}
							}

						}

					}
				}

			}

		}
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}

	public void manyToOneFromSonAssociation() {

		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();

		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			// This connection serves only the flag update, since analyzeAssocList opens its own.
			conn = MysqlCon.connect();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}


		ArrayList<Class<?>> finalassoclasses = null;
		ArrayList<Class<?>> sons = getSons();
		ArrayList<Class<?>> assoclasses = analyzeAssocArray(sons);
		try {
			finalassoclasses = analyzeAssocList(sons,assoclasses);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
			e1.printStackTrace();
			// If the list check fails, the array matches are still flagged.
			finalassoclasses = assoclasses;
		}
		for (int i = 0; i < finalassoclasses.size(); i++) {

			Class<?> f = finalassoclasses.get(i);
			int f1;
			try {

				PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, f.getCanonicalName());
				ResultSet res = flagQuery.executeQuery();
				// Classes without a flags row are skipped.
				if (res.next()) {
					f1 = res.getInt(1);
					f1++;

				} else {
					continue;
				}

				PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
				flagUpdate.setInt(1, f1);
				flagUpdate.setString(2, f.getCanonicalName());
				flagUpdate.executeUpdate();

			} catch (SQLException e2) {
				e2.printStackTrace();
			}

		}
		MysqlCon.close(conn);
	}

}
