/*
 * Flags classes that keep a private one-to-many link to another analysed class, and adds one to
 * that class's f1 counter in the flags table. oneToManyToPrivateAssociation walks the class list.
 * For each class it first fills allintrs with the class's ancestors through myfathers. It then
 * chains four checks: arrays by reflection, and ArrayList, Vector and HashMap fields through the
 * MySQL tables of parsed source. Each check gets the list built by the one before. The analysed
 * class goes into that list at most once.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

/**
 *
 *  Definition:
 *  Flags classes that hold private one to many associations.
 *
 *  Detection:
 *  -step1: field type is an array or list or vector or hashmap
 *  -step2: collection type matches with another class (usage)
 *  -step3: field is private
 *  -step4: the associated class is not a super class or interface of the analyzed class
 *
 */
public class OneToManyToPrivateAssociation {

    /**
     * The candidate associated classes. The same list is also the set of classes that get
     * analysed, so each class is checked against every other, and against itself.
     */
    ArrayList<Class<?>> classes;

    public OneToManyToPrivateAssociation(ArrayList<Class<?>> classes) {
        this.classes = classes;
    }

    /**
     * Canonical names of every superclass and interface of the class under analysis. This state is
     * shared: myfathers fills it and every analyzeAssoc method reads it. It must be cleared and
     * refilled before each class, or one class's ancestors would leak into the next class's
     * checks.
     */
    ArrayList<String> allintrs = new ArrayList<>();

    /**
     * Walks up the hierarchy with depth-first recursion, first through the superclass chain and
     * then through each interface and its superinterfaces. The walk ends where getSuperclass
     * returns null, which is past Object or on an interface. A name reached by two paths is added
     * twice, which does no harm because the list is only read with contains.
     */
    public void myfathers(Class<?> mycls) {
        Class<?> absfather = mycls.getSuperclass();
        if (absfather != null) {
            allintrs.add(absfather.getCanonicalName());
            myfathers(absfather);
        }

        Class<?>[] intrs = mycls.getInterfaces();
        ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
        if (myintrs.size() > 0) {
            for (Class<?> currentintr : myintrs) {
                allintrs.add(currentintr.getCanonicalName());
                myfathers(currentintr);
            }
        }
    }

    /**
     * Compares each declared field's type name with each candidate's canonical name plus "[]". For
     * example, a field typed pkg.Book[] matches the candidate pkg.Book. Only one-dimensional
     * arrays of a listed class can match. The returned list holds mycls itself, not the matched
     * class, and holds it at most once.
     */
    public ArrayList<Class<?>> analyzeAssocArray(Class<?> mycls) {
        ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
        Class<?> mycls1;

        for (int i = 0; i < classes.size(); i++) {
            mycls1 = classes.get(i);
            String s = mycls1.getCanonicalName().concat("[]");

            for (Field field : mycls.getDeclaredFields()) {
                String fieldnm = field.getType().getCanonicalName();
                if (fieldnm.equals(s)) {
                    if (Modifier.isPrivate(field.getModifiers()) == true) {
                        //If the field class dont belong to the same class
                        if (assoclasses.contains(mycls) == false) {
                            // Step 4 of the detection: an array of an ancestor type does not count
                            // as an association.
                            if (allintrs.contains(mycls1.getCanonicalName())==false) {
                                if (mycls != mycls1) {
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

    /**
     * Here the field type comes from the list_field table, not from reflection, so the generic
     * argument of the ArrayList can be seen. The class's row is looked up by its lower-cased
     * simple name. If no row or more than one row is found, the check is skipped and assoclasses
     * comes back unchanged.
     */
    public ArrayList<Class<?>> analyzeAssocList(Class<?> mycls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        Connection conn = null;
        Statement st = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        // Each analyzeAssoc method opens and closes its own connection, separate from the one held
        // by the main loop.
        conn = MysqlCon.connect();
        try {
        st = conn.createStatement();
        Class<?> mycls1;

        //-------------------LIST-----------------------//
        //find target class ID
        ResultSet res = st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() + "'");
        // Moves to the last row so that getRow gives the number of rows, then goes back before the
        // first row to read it.
        res.last();
        int count = res.getRow();
        if (count == 1) {
            res.beforeFirst();
            res.next();
            int clsid = res.getInt("class_id");

            for (int i = 0; i < classes.size(); i++) {
                mycls1 = classes.get(i);
                for (Field field : mycls.getDeclaredFields()) {
                    String nm = field.getName();
                    //look up the current field
                    ResultSet res1 = st.executeQuery("select * from list_field where field_name ='" + nm + "' AND field_class_id ='" + clsid + "'");
                    while (res1.next()) {
                        // The stored type text is matched in lower case. For the candidate Book
                        // the pattern is .*\bbook>.*, which matches "arraylist<book>". The word
                        // boundary keeps "arraylist<ebook>" from matching. The text must also
                        // contain "arraylist<".
                        if (res1.getString("field_type").contains("arraylist<") && res1.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) { //field_type is arraylist and its class name is the one under comparison
                            if (res1.getString("field_visibility").equals("private")) {
                                if (assoclasses.contains(mycls) == false) {
                                    if (allintrs.contains(mycls1.getCanonicalName())==false) {
                                        if (mycls != mycls1) {
                                            assoclasses.add(mycls);
                                        }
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

    /**
     * A raw Vector has no element type to inspect, so the element type is taken from the methods
     * instead. The check looks for a declared method whose stored call expressions call add or
     * addElement on this private field. The parameter types of that method then count as the
     * stored types.
     */
    public ArrayList<Class<?>> analyzeAssocVector(Class<?> mycls, ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
        Connection conn = null;
        Statement st = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        st = conn.createStatement();
        //Java Vectors
        for (Field field : mycls.getDeclaredFields()) {
            String nm = field.getName();
            // Only fields declared exactly as java.util.Vector count; a subclass or a field typed
            // as List does not.
            if (field.getType().getCanonicalName().equals("java.util.Vector")) {
                if (Modifier.isPrivate(field.getModifiers()) == true) {
                    //find target class ID
                    ResultSet res = st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() + "'");
                    res.last();
                    int count = res.getRow();
                    if (count == 1) {
                        res.beforeFirst();
                        res.next();
                        int clsid = res.getInt("class_id");

                        for (Method m : mycls.getDeclaredMethods()) {
                            //get method_id
                            ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='" + clsid + "' AND method_name ='" + m.getName().toLowerCase() + "'");
                            if (resmeth.next()) {
                                int id = resmeth.getInt("method_id");
                                ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='" + id + "'");
                                while (res2.next()) {
                                    //the methods inside the called method
                                    String calledmethod = res2.getString("second_expression");
                                    if (calledmethod.equals("addElement") || calledmethod.equals("add")) {
                                        //called on this field
                                        if (res2.getString("first_expression").equals(nm)) {
                                            Class[] types = m.getParameterTypes();
                                            for (Class<?> t : types) {
                                                // A single parameter is enough. It must be neither
                                                // an ancestor nor the class itself. A primitive
                                                // parameter such as int also passes, because its
                                                // canonical name "int" is never in allintrs.
                                                if (allintrs.contains(t.getCanonicalName())==false) {
                                                    if(mycls!=t){
                                                        if (assoclasses.contains(mycls) == false) {
                                                            assoclasses.add(mycls);
                                                        }
                                                    }
                                                    
                                                }

                                            }
                                        }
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

    /**
     * Follows the same path as the Vector check, using put calls on a private java.util.HashMap
     * field.
     */
    public ArrayList<Class<?>> analyzeAssocHashmap(Class<?> mycls, ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
        Connection conn = null;
        Statement st = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        st = conn.createStatement();
        //-------------------HASHMAP-----------------------//
        for (Field field : mycls.getDeclaredFields()) {
            String nm = field.getName();
            if (field.getType().getCanonicalName().equals("java.util.HashMap")) {
                if (Modifier.isPrivate(field.getModifiers()) == true) {
                    //find target class ID
                    ResultSet res = st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() + "'");
                    res.last();
                    int count = res.getRow();
                    if (count == 1) {
                        res.beforeFirst();
                        res.next();
                        int clsid = res.getInt("class_id");

                        for (Method m : mycls.getDeclaredMethods()) {
                            //get method_id
                            ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='" + clsid + "' AND method_name ='" + m.getName().toLowerCase() + "'");
                            if (resmeth.next()) {
                                int id = resmeth.getInt("method_id");
                                ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='" + id + "'");
                                while (res2.next()) {
                                    //the methods inside the called method
                                    String calledmethod = res2.getString("second_expression");
                                    if (calledmethod.equals("put")) {
                                        //called on this field
                                        if (res2.getString("first_expression").equals(nm)) {
                                            Class[] types = m.getParameterTypes();
                                            // Here the parameters are not filtered by ancestor or
                                            // self. Any method with at least one parameter that
                                            // calls put on the field flags the class. A method
                                            // with no parameters never does.
                                            for (Class<?> t : types) {
                                                    if (assoclasses.contains(mycls) == false) {
                                                        assoclasses.add(mycls);
                                                    }

                                            }
                                        }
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

    /**
     * Entry point for the detection. Every class in the list is analysed in turn, and each one
     * found is recorded in the flags table.
     */
    public void oneToManyToPrivateAssociation() {
        Connection conn = null;
        Statement st = null;
        try {
            // Failing to load the driver is only printed. The method goes on, and any real failure
            // then shows up when the connection is made.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        try {
            conn = MysqlCon.connect();
            st = conn.createStatement();
            Class<?> mycls;
            for (int j = 0; j < classes.size(); j++) {
                // Clears the ancestor list before myfathers runs, so that the checks for this
                // class see only this class's own superclasses and interfaces.
                allintrs.clear();
                mycls = classes.get(j);
                ArrayList<Class<?>> assoclasses;
                myfathers(mycls);
                // The four checks run in this order and share one growing list. The contains guard
                // inside each check keeps the class from being added twice when more than one kind
                // of collection matches.
                assoclasses = analyzeAssocArray(mycls);
                ArrayList<Class<?>> assoclasseslist = analyzeAssocList(mycls, assoclasses);
                ArrayList<Class<?>> finalassoclasses = analyzeAssocVector(mycls, assoclasseslist);
                ArrayList<Class<?>> assoclassesmanyhash = analyzeAssocHashmap(mycls, finalassoclasses);
                //-------------------FLAGS TABLE-----------------------//
                for (int i = 0; i < assoclassesmanyhash.size(); i++) {
                    Class<?> f = assoclassesmanyhash.get(i);
                    try {
                        int f1;
                        // Only classes that already have a row in flags are updated; this code
                        // never inserts a row. If f1 reads 2, it is written back as 3.
                        ResultSet res = st.executeQuery("select f1 from flags where className ='" + f.getCanonicalName() + "'");
                        if (res.next()) {
                            f1 = res.getInt(1);
                            f1 = f1 + 1;
                            st.executeUpdate("UPDATE flags SET f1 = '" + f1 + "'" + "WHERE className='" + f.getCanonicalName() + "'");
                        }
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (SQLException | InstantiationException | IllegalAccessException | ClassNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            // Closes only the connection held by this method; each helper closes its own
            // connection in its finally block.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
