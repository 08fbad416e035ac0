/*
 * Finds classes that hold many instances of another analysed class, either as an array field by
 * reflection or as an ArrayList field via the stored field_type text, and increments the f1
 * counter in the flags table for each such holder. The array check runs first without the
 * database, and its result list is passed to the ArrayList check, which appends to it. The
 * combined list then drives the flag updates. A field is not counted when its element type is the
 * holder's direct superclass, and the array check also ignores arrays of the holder's own type.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class OneToManyToAnyAssociation {
	ArrayList<Class<?>> classes;

	public OneToManyToAnyAssociation(ArrayList<Class<?>> classes) {
		this.classes=classes;
	}

	/**
	 * Returns holders, not targets: a class is added once when a declared field has type X[] for
	 * another listed class X that is not its direct superclass, e.g. Drawing with a Shape[] field
	 * is added unless Drawing extends Shape.
	 */
	public ArrayList<Class<?>> analyzeAssocArray(){
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>(); 
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getCanonicalName().concat("[]");

				for(Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();

					if(fieldnm.equals(s)) {
						if(mycls!=mycls1) {
							if (!assoclasses.contains(mycls)) {
								if(mycls.getSuperclass()!=mycls1) {
									assoclasses.add(mycls);
								}
							}
						}
					}
				}
			}
		}
		return assoclasses;
	}

	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);

			String nm;

			PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name =?");
			classQuery.setString(1, mycls.getSimpleName().toLowerCase());
			ResultSet res0 = classQuery.executeQuery();
			res0.last();
			int count = res0.getRow();

			if (count==1) {
				res0.beforeFirst();
				res0.next();
				int clsid = res0.getInt("class_id");

				for (int j = 0; j < classes.size(); j++) {
					Class<?> mycls1 = classes.get(j);
					for(Field field : mycls.getDeclaredFields()) {
						nm= field.getName();
						PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name =? and field_class_id =?");
						fieldQuery.setString(1, nm);
						fieldQuery.setInt(2, clsid);
						ResultSet res = fieldQuery.executeQuery();
						// Only the first list_field row for a field name is examined, and fields
						// with no row are skipped.
						if (!res.next()) {
							continue;
						}
						if(res.getString("field_type").contains("arraylist<")) {
							// The word boundary plus > makes arraylist<circle> match target Circle
							// but not arraylist<mycircle>.
							if(res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {
								if(!assoclasses.contains(mycls)) {
									if(mycls.getSuperclass()!=mycls1) {
										assoclasses.add(mycls);
									}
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

	public void oneToManyToAnyAssociation() {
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
			conn = MysqlCon.connect();
		} catch (SQLException e1) {
			e1.printStackTrace();	
			return;
		}

		ArrayList<Class<?>> assoclasses = analyzeAssocArray();
		ArrayList<Class<?>> finalassoclasses = new ArrayList<Class<?>>();
		// If the ArrayList check throws, finalassoclasses stays empty, so holders found by the
		// array check get no flag update either.
		try {
			finalassoclasses=analyzeAssocList(assoclasses);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
		// Increment the f1 flag of every class found
		for(int i=0;i<finalassoclasses.size();i++) {
			Class<?> f = finalassoclasses.get(i);
			try {
				PreparedStatement select = conn.prepareStatement("select f1 from flags where className =?");
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				// Holders without a flags row are skipped; otherwise f1 rises by one, e.g. 0
				// becomes 1.
				if (res.next()) { 
					int f1 = res.getInt(1);
					f1++;
					PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?");
					update.setInt(1, f1);
					update.setString(2, f.getCanonicalName());
					update.executeUpdate();
				}
			} catch (SQLException  e) {
				e.printStackTrace();
			}
		}
		MysqlCon.close(conn);

	}
}
