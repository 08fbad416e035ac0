/*
 * Finds listed classes that some other listed class holds many of, and adds one to each found
 * class's f1 counter in the flags table. analyzeAssocArray uses reflection to find fields typed as
 * an array of another listed class. analyzeAssocList then reads each field's stored field_type
 * from list_field and adds classes used as ArrayList element types, appending to the same list.
 * oneToManyFromAnyAssociation chains the two passes, then reads f1 by canonical name and writes
 * back f1 + 1 for each result. A class is skipped when it is the holder itself or the holder's
 * direct superclass, and it appears at most once.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class OneToManyFromAnyAssociation {

	ArrayList<Class<?>> classes;

	public OneToManyFromAnyAssociation(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public ArrayList<Class<?>> analyzeAssocArray() {

		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();

		for (int i = 0; i < classes.size(); i++) {

			Class<?> mycls = classes.get(i);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				// Array fields are matched by simple name, so an Item[] field matches a class
				// named Item in any package, while an Item[][] field does not match.
				String s = mycls1.getSimpleName().concat("[]");

				for (Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getSimpleName();
					if (fieldnm.equals(s) && mycls != mycls1 && !assoclasses.contains(mycls1) && mycls.getSuperclass() != mycls1) {
						assoclasses.add(mycls1);
					}

				}
			}

		}

		return assoclasses;

	}

	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses)
			throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Connect to database
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		// The finally closes the connection on every exit, including when a query throws.
		try {

		PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			// The simple name is lower-cased for the lookup, as field_type is compared in lower
			// case below.
			classQuery.setString(1, mycls.getSimpleName().toLowerCase());
			ResultSet res0 = classQuery.executeQuery();

			// The class is taken to have a row: with none, next() returns false, getInt throws
			// SQLException, and the whole pass ends.
			res0.next();
			int clsid = res0.getInt("class_id");

			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);

				for (Field field : mycls.getDeclaredFields()) {

					String nm = field.getName();
					fieldQuery.setString(1, nm);
					fieldQuery.setInt(2, clsid);
					ResultSet res = fieldQuery.executeQuery();

					// field_type is stored in lower case, for example "arraylist<item>" for
					// ArrayList<Item>. A field with no row, such as one the compiler added, is
					// passed over.
					if (res.next() && res.getString("field_type").contains("arraylist<") && res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {

						// The pattern needs a word boundary before the name and ">" after it: for
						// class Item, "arraylist<item>" matches but "arraylist<subitem>" does not.
						if (!assoclasses.contains(mycls1) && mycls.getSuperclass() != mycls1) {

							assoclasses.add(mycls1);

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

	public void oneToManyFromAnyAssociation() {

		// Connect to database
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

		// Without a connection there is nothing to count, so the method returns at once.
		try {
			conn = MysqlCon.connect();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}

		PreparedStatement select = null;
		PreparedStatement update = null;

		try {
			select = conn.prepareStatement("select f1 from flags where className = ?");
			update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		ArrayList<Class<?>> assoclasses = analyzeAssocArray();
		// finalassoclasses starts as the array result, so if the list pass throws, the array
		// matches are still counted.
		ArrayList<Class<?>> finalassoclasses = assoclasses;

		try {

			finalassoclasses = analyzeAssocList(assoclasses);

		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < finalassoclasses.size(); i++) {
			Class<?> f = finalassoclasses.get(i);
			ResultSet res;

			try {
				select.setString(1, f.getCanonicalName());
				res = select.executeQuery();

				int f1;

				// Classes without a flags row are passed over, not inserted.
				if (res.next()) {
					f1 = res.getInt(1);
					f1++;
					update.setInt(1, f1);
					update.setString(2, f.getCanonicalName());
					update.executeUpdate();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);

	}

}
