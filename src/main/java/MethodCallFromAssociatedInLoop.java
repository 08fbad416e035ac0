/*
 * Uses reflection over a given list of classes, together with rows from the list_class,
 * list_field, list_method and call_expressions tables, to find holder classes. A holder is a class
 * with an array, ArrayList, Vector, HashMap or util.WeakList that holds another class. For each
 * class a holder holds, the code raises the f1 count in the flags table when that class declares a
 * method whose name is called from the holder's methods with num_of_iterations above zero.
 * methodCallFromAssociatedInLoop drives the run: the five holder stages, starting with
 * analyzeAssocArray, append to one shared list, and for each holder the five Dest stages build the
 * list of classes it holds. The holder stages skip a candidate that is a superclass or interface
 * of the holder, read from allintrs, so each clears allintrs and calls myfathers for the current
 * class before testing it. Every stage except the two array ones opens and closes its own
 * connection through MysqlCon.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

/**
 * Every stage rewrites allintrs, so two stages running at once on the same instance would read
 * each other's supertype names.
 */
public class MethodCallFromAssociatedInLoop {
    /**
     * The classes to scan. Every holder comes from this list, and so does the held side of the
     * array and ArrayList stages; the Vector, HashMap and WeakList stages take the held side from
     * method parameter types, which need not be listed here.
     */
    ArrayList<Class<?>> classes;
    /**
     * Canonical names of every superclass and interface reachable from the class passed to
     * myfathers after the last clear, in depth-first order; a name reached by two paths appears
     * twice, which does no harm because the list is only read with contains.
     */
    ArrayList<String> allintrs = new ArrayList<String>();
    public MethodCallFromAssociatedInLoop(
            ArrayList<Class<?>> classes) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // in the next scan.
        this.classes = classes;
    }
    /**
     * Prepares sql, binds params as strings to the ? placeholders in order, so the first argument
     * fills the first ?, and runs it as a query; class ids are passed in through String.valueOf
     * and bound as text.
     */
    private static ResultSet query(Connection conn, String sql, String... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        return ps.executeQuery();
    }
    /**
     * Walks the type graph depth first: the superclass is added and fully explored before the
     * class's own interfaces, and each interface is then explored in declaration order. For class
     * A extends B implements I, where B extends Object, the list gains B, java.lang.Object, then
     * I. Recursion stops because Object and interfaces report no superclass, and a type hierarchy
     * has no cycles.
     */
    public void myfathers(Class<?> mycls){
        Class<?> absfather = mycls.getSuperclass();
        if(absfather!=null){
            allintrs.add(absfather.getCanonicalName());
            myfathers(absfather);
        }
        Class<?>[] intrs = mycls.getInterfaces();
        ArrayList<Class<?>> myintrs = new ArrayList<>(Arrays.asList(intrs));
        if(myintrs.size()>0){
            for(Class<?> currentintr: myintrs) {
                allintrs.add(currentintr.getCanonicalName());
                myfathers(currentintr);
            }
        }
    }
    //1 - find association that are in loops
    //1.1 - traverse through all classes and see if any of them has an array of another one
    public ArrayList<Class<?>> analyzeAssocArray(){
        // Returns holder classes, not the held ones: mycls is added when one of its own declared
        // fields (inherited fields are not seen) has the array type of another listed class that
        // is not one of its supertypes. This list is created here and is the one every later
        // holder stage appends to.
        ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
        for (int i = 0; i < classes.size(); i++) {
            Class<?> mycls = classes.get(i);
            // myfathers only appends, so without this clear the supertypes of earlier classes
            // would also be excluded for mycls.
            allintrs.clear();
            myfathers(mycls);
            for (int j = 0; j < classes.size(); j++) {
                Class<?> mycls1 = classes.get(j);
                // For a top-level class pkg.Item, s becomes pkg.Item[], which is what
                // getCanonicalName gives for a field declared as Item[]; a two-dimensional
                // Item[][] field gives pkg.Item[][] and does not match.
                String s = mycls1.getName();
                s = s.concat("[]");
                // Declared fields are fetched again for each candidate class, so the work grows
                // with the field count times the square of the class count.
                java.lang.reflect.Field[] field = mycls.getDeclaredFields();
                for (java.lang.reflect.Field f : field) {
                    String fieldnm = f.getType().getCanonicalName();
                    if (fieldnm.equals(s)) {
                        // The contains check on assoclasses keeps each holder once, even when it
                        // holds arrays of several classes.
                        if (mycls != mycls1 && !assoclasses.contains(mycls) && !allintrs.contains(mycls1.getCanonicalName())) {
                            assoclasses.add(mycls);
                        }
                    }
                }
            }
        }
    return assoclasses;
    }
    //1.2 - traverse through all the classes and see if any of them has a list of another one
    public  ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        // getType would report only java.util.ArrayList for these fields, so the element type is
        // read from list_field rows; the reflected fields only supply the names to look up.
        Connection conn = null;
        // Loading the driver class by name throws ClassNotFoundException when it is absent, before
        // any connection is tried.
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        for (int i = 0; i <classes.size() ; i++) {
            Class<?> mycls = classes.get(i);
            allintrs.clear();
            myfathers(mycls);
            // Classes are looked up by lowercased simple name, so two listed classes with the same
            // simple name in different packages share one key; when both have rows, neither passes
            // the single-row check below.
            ResultSet res0 = query(conn, "select * from list_class where class_name = ?", mycls.getSimpleName().toLowerCase());
            // last moves to the final row and getRow returns its 1-based number, so count is the
            // number of matching rows, and 0 when there are none.
            res0.last();
            int count = res0.getRow();
            // Only a class with exactly one list_class row is scanned; beforeFirst and next then
            // return to that row so its id can be read.
            if(count==1){
                res0.beforeFirst();
                res0.next();
                int clsid = res0.getInt("class_id");
                for (int j = 0; j <classes.size() ; j++) {
                    Class<?> mycls1 = classes.get(j);
                    java.lang.reflect.Field[] field = mycls.getDeclaredFields();
                    for (java.lang.reflect.Field f: field) {
                        String nm = f.getName();
                        // The list_field row is fetched again for every candidate mycls1, and only
                        // its first row is read.
                        ResultSet res = query(conn, "select * from list_field where field_name = ? and field_class_id = ?", nm, String.valueOf(clsid));
                        if(res.next()){
                            String type = res.getString("field_type");
                            // field_type is matched as lowercase text. For example, a
                            // row "arraylist<item>" associates mycls with a class whose simple
                            // name is Item.
                            if(type.contains("arraylist<") && type.matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")){
                                // A candidate that is mycls itself or one of its supertypes does
                                // not make mycls a holder.
                                if(!assoclasses.contains(mycls) && !allintrs.contains(mycls1.getCanonicalName())){
                                    if(mycls!=mycls1){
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
        	// The connection is passed to MysqlCon.close whether the scan returns or throws.
        	MysqlCon.close(conn);
        }
    }
    //1.3 -traverse through all classes and see if any of them has a vector of another one - inserted by add or addelement
    public  ArrayList<Class<?>> analyzeAssocVector(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
        // A holder here needs a field declared as java.util.Vector and a recorded add or
        // addElement call on that field inside one of its methods. The held class is then taken
        // from that method's parameter types, not from the field.
        Connection conn = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        // st runs only the call_expressions query. The other queries use their own
        // PreparedStatement, so running st again replaces only the previous res2, whose loop has
        // already finished.
        Statement st = conn.createStatement();
        for (int i = 0; i <classes.size() ; i++) {
            Class<?> mycls = classes.get(i);
            allintrs.clear();
            myfathers(mycls);
            java.lang.reflect.Field[] field = mycls.getDeclaredFields();
            for (java.lang.reflect.Field f: field) {
                String nm = f.getName();
                String type = f.getType().getCanonicalName();
                // getCanonicalName of the raw field type drops any type argument, so Vector<Item>
                // matches, while a field declared as List or as a subclass of Vector does not.
                if(type.equals("java.util.Vector")){
                    // The class row is looked up once per Vector field and must be unique, as in
                    // analyzeAssocList.
                    ResultSet res = query(conn, "select * from list_class where class_name = ?", mycls.getSimpleName().toLowerCase());
                    res.last();
                    int count = res.getRow();
                    if(count==1){
                        res.beforeFirst();
                        res.next();
                        int clsid = res.getInt("class_id");
                        java.lang.reflect.Method[] mymethods = mycls.getDeclaredMethods();
                        for (java.lang.reflect.Method m: mymethods) {
                            // Method names are looked up lowercased, and only the first method_id
                            // is used, so overloaded methods of one name all read the calls
                            // recorded for that one id.
                            ResultSet resmeth = query(conn, "select method_id from list_method where method_class_id = ? AND method_name = ?", String.valueOf(clsid), m.getName().toLowerCase());
                            if(resmeth.next()){
                                int id = resmeth.getInt("method_id");
                                ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
                                while(res2.next()){
                                    String calledmethod = res2.getString("second_expression");
                                    // second_expression is compared case-sensitively with add and
                                    // addElement, and first_expression must equal the field name
                                    // exactly.
                                    if(calledmethod.equals("addElement") || calledmethod.equals("add")){
                                        String origin = res2.getString("first_expression");
                                        if(origin.equals(nm)){
                                            // Every parameter type of the method is tested; one
                                            // that is neither mycls nor its supertype marks mycls.
                                            // A method with no parameters marks nothing, even when
                                            // it calls add on the field.
                                            Class[] type1 = m.getParameterTypes();
                                            for (Class<?> t: type1) {
                                                if(!allintrs.contains(t.getCanonicalName()) && mycls!=t){
                                                    if(!assoclasses.contains(mycls)) {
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
        return assoclasses;
        } finally {
        	MysqlCon.close(conn);
        }
    }

    //1.4 -traverse through all classes and see if any of them has a hashmap of another one -inserted by put
    public  ArrayList<Class<?>> analyzeAssocHashMap(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
        // Same scan as analyzeAssocVector, for fields declared as java.util.HashMap and recorded
        // put calls on them.
        Connection conn = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        Statement st = conn.createStatement();
        for (int i = 0; i <classes.size() ; i++) {
            Class<?> mycls = classes.get(i);
            allintrs.clear();
            myfathers(mycls);
            java.lang.reflect.Field[] field = mycls.getDeclaredFields();
            for (java.lang.reflect.Field f: field) {
                String nm = f.getName();
                String type = f.getType().getCanonicalName();
                if(type.equals("java.util.HashMap")){
                    ResultSet res = query(conn, "select * from list_class where class_name = ?", mycls.getSimpleName().toLowerCase());
                    res.last();
                    int count = res.getRow();
                    if(count==1){
                        res.beforeFirst();
                        res.next();
                        int clsid = res.getInt("class_id");
                        java.lang.reflect.Method[] mymethods = mycls.getDeclaredMethods();
                        for (java.lang.reflect.Method m: mymethods) {
                            ResultSet resmeth = query(conn, "select method_id from list_method where method_class_id = ? AND method_name = ?", String.valueOf(clsid), m.getName().toLowerCase());
                            if(resmeth.next()){
                                int id = resmeth.getInt("method_id");
                                ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
                                while(res2.next()){
                                    String calledmethod = res2.getString("second_expression");
                                    if(calledmethod.equals("put")){
                                        String origin = res2.getString("first_expression");
                                        if(origin.equals(nm)){
                                            // Key and value parameter types both count: a method
                                            // register(String key, Item value) that calls
                                            // map.put(key, value) passes through String as well as
                                            // Item, and mycls is still added only once.
                                            Class[] type1 = m.getParameterTypes();
                                            for (Class<?> t: type1) {
                                                if(!allintrs.contains(t.getCanonicalName()) && mycls!=t){
                                                    if(!assoclasses.contains(mycls)) {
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
        return assoclasses;
        } finally {
        	MysqlCon.close(conn);
        }
    }

    //1.5 -traverse through all classes and see if any of them has a weak list of another one - inserted by add
    //the weak list class is hard-coded as util.WeakList
    public  ArrayList<Class<?>> analyzeAssocWeakList(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
        // Same scan as analyzeAssocVector, for fields whose type has the canonical name
        // util.WeakList, counting only recorded add calls on them.
        Connection conn = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        Statement st = conn.createStatement();
        for (int i = 0; i <classes.size() ; i++) {
            Class<?> mycls = classes.get(i);
            allintrs.clear();
            myfathers(mycls);
            java.lang.reflect.Field[] field = mycls.getDeclaredFields();
            for (java.lang.reflect.Field f: field) {
                String nm = f.getName();
                String type = f.getType().getCanonicalName();
                if(type.equals("util.WeakList")){
                    ResultSet res = query(conn, "select * from list_class where class_name = ?", mycls.getSimpleName().toLowerCase());
                    res.last();
                    int count = res.getRow();
                    if(count==1){
                        res.beforeFirst();
                        res.next();
                        int clsid = res.getInt("class_id");
                        java.lang.reflect.Method[] mymethods = mycls.getDeclaredMethods();
                        for (java.lang.reflect.Method m: mymethods) {
                            ResultSet resmeth = query(conn, "select method_id from list_method where method_class_id = ? AND method_name = ?", String.valueOf(clsid), m.getName().toLowerCase());
                            if(resmeth.next()){
                                int id = resmeth.getInt("method_id");
                                ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
                                while(res2.next()){
                                    String calledmethod = res2.getString("second_expression");
                                    if(calledmethod.equals("add")){
                                        String origin = res2.getString("first_expression");
                                        if(origin.equals(nm)){
                                            Class[] type1 = m.getParameterTypes();
                                            for (Class<?> t: type1) {
                                                if(!allintrs.contains(t.getCanonicalName()) && mycls!=t){
                                                    if(!assoclasses.contains(mycls)) {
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
        return assoclasses;
        } finally {
        	MysqlCon.close(conn);
        }
    }
    //2.1 - classes held by cls as arrays
    public ArrayList<Class<?>> analyzeAssocArrayDest(Class<?> cls){
        // Mirror of analyzeAssocArray for a single class. It returns the held classes, each once,
        // instead of the holders, and applies no supertype filter, so an array of a listed
        // superclass of cls is included.
        ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
        for (int j = 0; j < classes.size(); j++) {
            Class<?> mycls1 = classes.get(j);
            java.lang.reflect.Field[] field = cls.getDeclaredFields();
            for (java.lang.reflect.Field f : field) {
                String fieldnm = f.getType().getCanonicalName();
                // Both sides use canonical names here, so a nested class pkg.Outer.Item matches a
                // field declared Item[], whose type reads pkg.Outer.Item[].
                String s = mycls1.getCanonicalName();
                s = s.concat("[]");
                if (fieldnm.equals(s)) {
                    if (cls != mycls1) {
                        if(!assoclasses.contains(mycls1)) {
                            assoclasses.add(mycls1);
                        }
                    }
                }
            }
        }
        return assoclasses;
    }
    //2.1 - classes held by cls in array lists

    public  ArrayList<Class<?>> analyzeAssocListDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Adds held classes to assoclasses, which already holds the array results, and returns it;
        // the contains check keeps each class once across both stages.
        Connection conn = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
            // Requires a list_class row for cls. With none, getInt throws SQLException, the caller
            // catches it, and assocdestweak stays empty for this cls.
            ResultSet res0 = query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
            res0.next();
            int clsid = res0.getInt("class_id");
            for (int j = 0; j <classes.size() ; j++) {
                Class<?> mycls1 = classes.get(j);
                java.lang.reflect.Field[] field = cls.getDeclaredFields();
                for (java.lang.reflect.Field f: field) {
                    String nm = f.getName();
                    // Uses the same list_field lookup and pattern as analyzeAssocList, so a field
                    // row arraylist<item> adds the listed class whose simple name is Item.
                    ResultSet res = query(conn, "select * from list_field where field_name = ? and field_class_id = ?", nm, String.valueOf(clsid));
                    if(res.next()){
                        String type = res.getString("field_type");
                        if(type.contains("arraylist<") && type.matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")){
                            if(!assoclasses.contains(mycls1)){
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
    //2.1 - classes put into a vector of cls by add or addelement
    public  ArrayList<Class<?>> analyzeAssocVectorDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Same field, class row and call checks as analyzeAssocVector, but for one class; it adds
        // each qualifying parameter type t itself rather than the holder, and t need not be in
        // classes.
        Connection conn = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        Statement st = conn.createStatement();
        java.lang.reflect.Field[] field = cls.getDeclaredFields();
        for (java.lang.reflect.Field f: field) {
            String nm = f.getName();
            String type = f.getType().getCanonicalName();
            if(type.equals("java.util.Vector")){
                ResultSet res = query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
                res.last();
                int count = res.getRow();
                if(count==1){
                    res.beforeFirst();
                    res.next();
                    int clsid = res.getInt("class_id");
                    java.lang.reflect.Method[] mymethods = cls.getDeclaredMethods();
                    for (java.lang.reflect.Method m: mymethods) {
                        ResultSet resmeth = query(conn, "select method_id from list_method where method_class_id = ? AND method_name = ?", String.valueOf(clsid), m.getName().toLowerCase());
                        if(resmeth.next()){
                            int id = resmeth.getInt("method_id");
                            ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
                            while(res2.next()){
                                String calledmethod = res2.getString("second_expression");
                                if(calledmethod.equals("addElement") || calledmethod.equals("add")){
                                    String origin = res2.getString("first_expression");
                                    if(origin.equals(nm)){
                                        Class[] type1 = m.getParameterTypes();
                                        for (Class<?> t: type1) {
                                            // There is no supertype filter here: only cls itself
                                            // is left out, and the contains check keeps each type
                                            // once across all the Dest stages.
                                            if(!assoclasses.contains(t)){
                                                if(cls!=t){
                                                    assoclasses.add(t);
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

    //2.1 - classes put into a hashmap of cls by put
    public  ArrayList<Class<?>> analyzeAssocHashMapDest(Class<?> cls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        // As analyzeAssocVectorDest, for java.util.HashMap fields with recorded put calls; the key
        // and value parameter types of the calling method are both added, for example String and
        // Item from register(String key, Item value).
        Connection conn = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        Statement st = conn.createStatement();
        java.lang.reflect.Field[] field = cls.getDeclaredFields();
        for (java.lang.reflect.Field f: field) {
            String nm = f.getName();
            String type = f.getType().getCanonicalName();
            if(type.equals("java.util.HashMap")){
                ResultSet res = query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
                res.last();
                int count = res.getRow();
                if(count==1){
                    res.beforeFirst();
                    res.next();
                    int clsid = res.getInt("class_id");
                    java.lang.reflect.Method[] mymethods = cls.getDeclaredMethods();
                    for (java.lang.reflect.Method m: mymethods) {
                        ResultSet resmeth = query(conn, "select method_id from list_method where method_class_id = ? AND method_name = ?", String.valueOf(clsid), m.getName().toLowerCase());
                        if(resmeth.next()){
                            int id = resmeth.getInt("method_id");
                            ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
                            while(res2.next()){
                                String calledmethod = res2.getString("second_expression");
                                if(calledmethod.equals("put")){
                                    String origin = res2.getString("first_expression");
                                    if(origin.equals(nm)){
                                        Class[] type1 = m.getParameterTypes();
                                        for (Class<?> t: type1) {
                                            if(!assoclasses.contains(t)){
                                                if(cls!=t){
                                                    assoclasses.add(t);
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

    //2.1 - classes put into a weak list of cls by add
    //the weak list class is hard-coded as util.WeakList
    public  ArrayList<Class<?>> analyzeAssocWeakListDest(Class<?> cls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        // As analyzeAssocVectorDest, for util.WeakList fields with recorded add calls; its result
        // is the final list of classes held by cls.
        Connection conn = null;
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        conn = MysqlCon.connect();
        try {
        Statement st = conn.createStatement();
        java.lang.reflect.Field[] field = cls.getDeclaredFields();
        for (java.lang.reflect.Field f: field) {
            String nm = f.getName();
            String type = f.getType().getCanonicalName();
            if(type.equals("util.WeakList")) {
                ResultSet res = query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
                res.last();
                int count = res.getRow();
                if (count == 1) {
                    res.beforeFirst();
                    res.next();
                    int clsid = res.getInt("class_id");
                    java.lang.reflect.Method[] mymethods = cls.getDeclaredMethods();
                    for (java.lang.reflect.Method m : mymethods) {
                        ResultSet resmeth = query(conn, "select method_id from list_method where method_class_id = ? AND method_name = ?", String.valueOf(clsid), m.getName().toLowerCase());
                        if (resmeth.next()) {
                            int id = resmeth.getInt("method_id");
                            ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='" + id + "'");
                            while (res2.next()) {
                                String calledmethod = res2.getString("second_expression");
                                if (calledmethod.equals("add")) {
                                    String origin = res2.getString("first_expression");
                                    if (origin.equals(nm)) {
                                        Class[] type1 = m.getParameterTypes();
                                        for (Class<?> t : type1) {
                                            if (!assoclasses.contains(t)) {
                                                if (cls != t) {
                                                    assoclasses.add(t);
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
     * Runs the whole analysis: it gathers holders with the five holder stages, then for each
     * holder gathers the classes it holds and the method names called from its methods with
     * num_of_iterations above zero. It then raises f1 in flags once for each held class that
     * declares a method of such a name. Errors are printed, not thrown, and a failing step leaves
     * the later steps working on empty or partial lists.
     */
    public void methodCallFromAssociatedInLoop()  {
        //1 - find association that are in loops
        //1.1 - traverse through all classes and see if any of them has an array of another one
        ArrayList<Class<?>> assoc = analyzeAssocArray();
        ArrayList<Class<?>> assocall = new ArrayList<>();
        ArrayList<Class<?>> finalassocall = new ArrayList<>();
        ArrayList<Class<?>> assochash = new ArrayList<>();
        // Each stage adds to the list it is given and returns that same list, so assoc, assocall,
        // finalassocall, assochash and assocweak all end up as one object. If any stage throws,
        // assocweak keeps this empty value and the loop below processes no class.
        ArrayList<Class<?>> assocweak = new ArrayList<>();
        //1.2 - traverse through all the classes and see if any of them has a list of another one
        try {
            assocall = analyzeAssocList(assoc);
        //1.3 -traverse through all classes and see if any of them has a vector of another one - inserted by add or addelement
            finalassocall = analyzeAssocVector(assocall);
        //1.4 -traverse through all classes and see if any of them has a hashmap of another one -inserted by put
            assochash = analyzeAssocHashMap(finalassocall);
        //1.5 -traverse through all classes and see if any of them has a weak list of another one - inserted by add
            assocweak = analyzeAssocWeakList(assochash);
        }catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
            e1.printStackTrace();
        }

        // Canonical names of the held classes to flag. It spans all holders, so a class found
        // through several holders is flagged only once per run.
        ArrayList<String> result = new ArrayList<>();

        //Now that we have all the associations that are inside loops
        //For every association check whether the destination class calls a method that is related to detected association

        Connection conn = null;
        try {
            // A missing driver is only printed. getConnection then throws, and the outer catch
            // ends the run.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
        } catch (InstantiationException |IllegalAccessException|ClassNotFoundException e) {
            e.printStackTrace();
        }
        Statement st = null;

        try{
            // conn stays open for the whole loop, while each Dest stage below opens and closes a
            // connection of its own.
            conn = MysqlCon.connect();
            st = conn.createStatement();

            for (int i = 0; i < assocweak.size(); i++) {
                Class<?> cls = assocweak.get(i);
                //2.1-find all associations held by cls (arrays, lists, vectors, hashmaps and weak lists)
                ArrayList<Class<?>> assocdest = analyzeAssocArrayDest(cls);
                ArrayList<Class<?>> assocdestall = new ArrayList<>();
                ArrayList<Class<?>> finalassocdestall = new ArrayList<>();
                ArrayList<Class<?>> assocdesthash = new ArrayList<>();
                ArrayList<Class<?>> assocdestweak = new ArrayList<>();
                // Only assocdestweak is read below, and only the last call sets it, so a throw in
                // any of the four stages leaves it empty and this holder flags nothing, even
                // though assocdest already holds the array results.
                try {
                    assocdestall = analyzeAssocListDest(cls,assocdest);
                    finalassocdestall = analyzeAssocVectorDest(cls,assocdestall);
                    assocdesthash = analyzeAssocHashMapDest(cls,finalassocdestall);
                    assocdestweak = analyzeAssocWeakListDest(cls,assocdesthash);
                }catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
                    e1.printStackTrace();
                }

                //2.2 collect the methods called from the methods of cls that contain loops
                //2.3 every associated class declaring one of those methods gets its f1 flag incremented

                ArrayList<String> calledMethod = new ArrayList<>();
                try {
                    // The holder must have exactly one list_class row; otherwise its called
                    // methods are not collected and it flags nothing.
                    ResultSet res = query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
                    res.last();
                    int count = res.getRow();
                    if(count==1){
                        res.beforeFirst();
                        res.next();
                        int clsid = res.getInt("class_id");
                        // The ids are copied into a list before any calls are read, because
                        // running the calls query on the same Statement closes resmeth.
                        ArrayList<Integer> ids = new ArrayList<>();
                        // Methods whose num_of_iterations is zero or less add no called names.
                        ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' and num_of_iterations > 0");
                            while(resmeth.next()) {
                                int id = resmeth.getInt("method_id");
                                ids.add(id);
                            }
                            for (int j = 0; j < ids.size(); j++) {
                                int currentmeth = ids.get(j);
                                // Every recorded call from these methods is kept, duplicates
                                // included; duplicates are dropped later when names are added to
                                // result.
                                ResultSet res2 = st.executeQuery("select second_expression from call_expressions where expression_method_id ='" + currentmeth + "'");
                                while(res2.next()) {
                                    String calledmethod = res2.getString("second_expression");
                                    calledMethod.add(calledmethod);
                                }
                            }
                            for (int j = 0; j < calledMethod.size(); j++) {
                                String currentcalledmethod = calledMethod.get(j);
                                for (int k = 0; k < assocdestweak.size(); k++) {
                                    Class<?> myfatherclass = assocdestweak.get(k);
                                    // Only methods declared by the held class itself are searched,
                                    // not inherited ones, and names must match exactly, case
                                    // included. For example, if a method of cls with iterations
                                    // calls refresh and a held class Item declares refresh(),
                                    // Item's canonical name goes into result.
                                    java.lang.reflect.Method[] mymethods = myfatherclass.getDeclaredMethods();
                                    for (java.lang.reflect.Method m : mymethods) {
                                        String nm = m.getName();
                                        if(nm.equals(currentcalledmethod)) {
                                            if (!result.contains(myfatherclass.getCanonicalName())) {
                                                result.add(myfatherclass.getCanonicalName());
                                            }
                                        }
                                    }
                                }
                            }
                    }
                } catch (SQLException e) {
                    // A database error for one holder is printed, and the loop moves on to the
                    // next holder, keeping the names already in result.
                    e.printStackTrace();
                }
            }
            // Flags are updated only after all holders are scanned, with one read and one write
            // per class name.
            for (int i = 0; i < result.size(); i++) {
                String f = result.get(i);
                try {
                    // flags rows are matched by canonical name in className; a class without a row
                    // is skipped, and no row is created for it.
                    ResultSet res = query(conn, "select f1 from flags where className = ?", f);
                    if(res.next()){
                        int f1 = res.getInt(1);
                        // For example, a stored f1 of 3 is written back as 4.
                        f1++;
                        PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
                        update.setString(1, String.valueOf(f1));
                        update.setString(2, f);
                        update.executeUpdate();
                    }
                } catch (SQLException e) {
                    // A failed read or update for one class is printed, and the remaining classes
                    // are still updated.
                    e.printStackTrace();
                }
            }
        }
        catch (SQLException e){
            // The loop's own database calls catch their errors, so a SQLException lands here from
            // opening conn or creating st, before anything is written to flags.
            e.printStackTrace();
        }
        finally {
            // conn is still null when connecting failed, so it is closed only if it was opened;
            // closing it also closes st and the statements made from conn.
            if(conn!=null){
                try {
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
