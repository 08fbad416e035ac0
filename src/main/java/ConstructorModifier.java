/*
 * Flags each analysed non-enum class that declares exactly one constructor when that constructor
 * is private or protected, by raising its f1 counter in the flags table. Before flagging, it makes
 * the constructor accessible and calls it with no arguments, printing any failure and continuing.
 * The flag update runs whether or not that call succeeded.
 */
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class ConstructorModifier {
	ArrayList<Class<?>> classes;

	public ConstructorModifier(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	// flags non-enum classes whose only constructor is private or protected
	public void constructorModifier() {
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException
				| ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			conn = MysqlCon.connect();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < this.classes.size(); i++) {
			Class<?> mycls = this.classes.get(i);
			// A class without an explicit constructor still has its implicit one, so it counts as
			// one. Interfaces have none and are skipped. Enums are excluded because their
			// constructors are always private.
			if (mycls.getDeclaredConstructors().length == 1 && !mycls.isEnum()) {
				Constructor<?> constructor = mycls.getDeclaredConstructors()[0];
				// Needed so newInstance can call a private or protected constructor from this
				// class.
				constructor.setAccessible(true);
				if (Modifier.isPrivate(constructor.getModifiers())
						|| Modifier.isProtected(constructor.getModifiers())) {
					try {
						// A constructor that takes parameters fails here with
						// IllegalArgumentException. An abstract class gives
						// InstantiationException, and an exception thrown inside the constructor
						// arrives as InvocationTargetException; all are printed.
						constructor.newInstance();
					} catch (InstantiationException | IllegalAccessException
							| IllegalArgumentException
							| InvocationTargetException e) {
						e.printStackTrace();
					}
					constructor.setAccessible(false);

					try {
						// A missing flags row means no update. Otherwise f1 gains 1 and is written
						// back as text.
						PreparedStatement flagQuery = conn
								.prepareStatement("select f1 from flags where className = ?");
						flagQuery.setString(1, mycls.getCanonicalName());
						ResultSet res = flagQuery.executeQuery();
						if (res.next()) {
							int f1 = res.getInt(1);
							f1++;
							PreparedStatement flagUpdate = conn
									.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
							flagUpdate.setString(1, String.valueOf(f1));
							flagUpdate.setString(2, mycls.getCanonicalName());
							flagUpdate.executeUpdate();
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}

			}
		}
		MysqlCon.close(conn);

	}
}
