/*
 * Walks a RULECARD parse tree as an ANTLR listener. For each rule node it enters, it builds the
 * matching checker over the shared classes list, runs it, and usually appends a relation label to
 * relations. Role nodes frame those rules: enterRole calls CleanDB.clean and counts the role
 * before any of its rules are entered, and exitRole runs after all of them. exitRole reads the
 * MySQL flags table for the rows holding the largest f1. When that value equals the role's child
 * count less three, it prints the class names, adds the role name to the static rolenames list and
 * inserts each class into the extracted_roles column picked by rolecounter. Callers read the
 * results through getrolenames, getrelations and getrolecounter once the walk ends.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.antlr.v4.runtime.misc.NotNull;

import QualityCalculation.MysqlCon;

/**
 * Every handler creates a new checker object per rule node, so a checker never outlives its rule.
 * What carries across rules in this class is its three fields and the flags and extracted_roles
 * tables.
 */
public class Loader extends RULECARDBaseListener {
    /**
     * Static, so role names are shared by every Loader instance, unlike rolecounter and relations,
     * which are per instance. Test.search empties it before each walk.
     */
    static ArrayList<String> rolenames = new ArrayList<String>();
    /**
     * Handed unchanged to each checker constructor. Only the one-argument constructor sets it, so
     * it stays null after Loader().
     */
    ArrayList<Class<?>> classes ;
    /**
     * Incremented once per enterRole on this instance and never reset, so roles are numbered 1, 2,
     * 3 in walk order. In exitRole it picks the extracted_roles column; a fourth or later role
     * matches no column.
     */
    int rolecounter =0;
    /**
     * One label per labelling handler, in walk order, with duplicates kept: two inheritance rules
     * give two inheritance entries. Several handlers add nothing, and exitRole can add one entry
     * per role.
     */
    ArrayList<String> relations = new ArrayList<>(); 

    
    
    /**
     * Counts roles entered, including any whose exitRole hit an SQL error, because the increment
     * happens on entry.
     */
    public int getrolecounter() {
		return rolecounter;
	}

	/**
	 * Returns the shared static list itself, so callers see, and can change, the names gathered
	 * since Test.search last emptied it.
	 */
	public static ArrayList<String> getrolenames() {
		return rolenames;
	}

	/**
	 * Returns the field itself, so a caller holding it sees later additions if the same instance
	 * walks again.
	 */
	public ArrayList<String> getrelations() {
		return relations;
	}

	/**
	 * Keeps the caller's list by reference; that same list is what every checker receives.
	 */
	public Loader(ArrayList<Class<?>> classes) {
        
        this.classes = classes;
        
    }

	/**
	 * Leaves classes null, and every rule handler then passes that null to its checker.
	 */
	public Loader() {
		
	}

	/**
	 * ANTLR calls this before any rule under the role is entered, so clean runs once per role,
	 * ahead of that role's checkers, on a new CleanDB each time. rolecounter rises here rather
	 * than on exit, so exitRole already sees this role's number: the first role reads 1.
	 */
	@Override
	public void enterRole(@NotNull RULECARDParser.RoleContext ctx) {
        CleanDB c=new CleanDB();
        c.clean();
        
        rolecounter++;
        
        
        
    }    
	
	 /**
	  * Runs after every handler for the role's rules has returned. Driver-loading failures are
	  * only printed, and the connection is still attempted. Any SQLException inside is printed as
	  * well, and the command check at the end runs regardless.
	  */
	 @Override
	    public void exitRole(@NotNull RULECARDParser.RoleContext ctx) {
	        try {
	            Class.forName("com.mysql.jdbc.Driver").newInstance();
	        
	        } catch (InstantiationException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        }
	        // The connection is closed when this block ends, including when an SQLException leaves
	        // it early.
	        try (Connection conn = MysqlCon.connect()) {
	            
	            Statement st=conn.createStatement();
	            ArrayList<String> result = new ArrayList<>();
	            // An aggregate with no GROUP BY yields exactly one row. On an empty table its
	            // value is SQL NULL, which getInt reads as 0. In that case only a role with
	            // exactly three children passes the test below, and its select then finds no rows.
	            ResultSet res = st.executeQuery("select MAX(f1) from flags ");
	            if(res.next()) {
	            	
	            // Example: a role with five children passes only when the largest f1 is 2. If it
	            // is 3, nothing is printed, named or stored for this role, since result stays
	            // empty.
	            int max=res.getInt(1);
	            // only classes that matched every rule of this role (children minus the role's fixed tokens)
	            if(ctx.getChildCount()-3==max) {
	            // Running this on the same Statement closes res, which is not read again. f1 is
	            // compared with max written as a quoted string, so every class tied at the maximum
	            // comes back, each printed as role = class.
	            ResultSet fres=st.executeQuery("select className from flags WHERE f1='"+max+"'");
	            while(fres.next()) {
	            	result.add( fres.getString("className"));
	            	 // The role's DP token text. It is added to rolenames once, however many
	            	 // classes match, and never again on a later role of this search with the same name.
	            	 String r= ctx.DP().toString();
	            	System.out.println(r+" = "+fres.getString("className"));
	            	if(!rolenames.contains(r)) {
	            	rolenames.add(r);}
	            }}}
	            
	            
	            // store the matched classes in the column of the current role
	            if(rolecounter==1) {
	            	 // Each matched class becomes its own row with only role1 set, through a new
	            	 // PreparedStatement per class. An empty result inserts nothing.
	            	 for (int i = 0; i < result.size(); i++) {
	 	            	String cls=result.get(i);
	 	            	PreparedStatement ps=conn.prepareStatement("INSERT INTO extracted_roles (role1 )\r\n" + 
	 	            			"VALUES (?)");
	 	            	ps.setString(1, cls);
	 	            	ps.executeUpdate();
	 	            }
	            }
	            else if(rolecounter==2) {
	            	 // Same for the second role, into role2. These rows are separate from the
	            	 // role1 rows, not paired with them by class.
	            	 for (int i = 0; i < result.size(); i++) {
	 	            	String cls=result.get(i);
	 	            	PreparedStatement ps=conn.prepareStatement("INSERT INTO extracted_roles (role2 )\r\n" + 
	 	            			"VALUES (?)");
	 	            	ps.setString(1, cls);
	 	            	ps.executeUpdate();
	 	            }
	            }
	            else if(rolecounter==3) {
	            	  // The third role writes role3. With rolecounter at 4 or more no branch runs,
	            	  // so later roles' matches are printed and named but not stored.
	            	  for (int i = 0; i < result.size(); i++) {
	 	            	String cls=result.get(i);
	 	            	PreparedStatement ps=conn.prepareStatement("INSERT INTO extracted_roles (role3 )\r\n" + 
	 	            			"VALUES (?)");
	 	            	ps.setString(1, cls);
	 	            	ps.executeUpdate();
	 	            }
	            }
	            
	        } catch (SQLException e) {
	            // The error is printed and swallowed, so the tree walk carries on with the next
	            // node.
	            e.printStackTrace();
	        }
	        // Checked outside the try, so the label is added even when the database work failed.
	        // The test can only pass when the first child is a terminal whose text is command; a
	        // rule-node child prints in a different form.
	        if(ctx.getChild(0).toString().equals("command")) {
	        	relations.add("onetooneassociation");
	        }
	    }
	 
	 /**
	  * Same pattern as every handler below: a fresh checker over classes, one method call, then an
	  * optional label. Inheritance, Overriding, Overridden and Inherited all add inheritance, so
	  * relations cannot tell these four rules apart.
	  */
	 @Override
	    public void enterInheritance(@NotNull RULECARDParser.InheritanceContext ctx) {
		 
		 Inheritance i=new Inheritance(classes);
		 i.inheritance();
		 relations.add("inheritance");
	    }
	 
	 /**
	  * The only handler that adds the implementation label.
	  */
	 @Override
	    public void enterImplementation(@NotNull RULECARDParser.ImplementationContext ctx) {
		 Implementation i=new Implementation(classes);
		 i.implementation();
		 relations.add("implementation");
		 
	    }
	 /**
	  * Shares the methodcall label with the son, overrider, subclass and father-in-condition call
	  * rules, so relations does not record which of them matched.
	  */
	 @Override
	    public void enterCallsHisFather(@NotNull RULECARDParser.CallsHisFatherContext ctx) {
		 
		 CallsHisFather c=new CallsHisFather(classes);
		 c.callsHisFather();
		 relations.add("methodcall");
	    }
	 
	 @Override
	    public void enterCalledBySonThatImplementsAnotherClass(@NotNull RULECARDParser.CalledBySonThatImplementsAnotherClassContext ctx) {
		 
		 CalledBySonThatImplementsAnotherClass c=new CalledBySonThatImplementsAnotherClass(classes);
		 c.calledByHisSon();
		 relations.add("methodcall");
	    }
	 
	 @Override
	    public void enterCalledFromAssociatedOverrider(@NotNull RULECARDParser.CalledFromAssociatedOverriderContext ctx) {
		
		MethodCallFromAssociatedOverrider m=new MethodCallFromAssociatedOverrider(classes);
		m.methodCallFromAssociatedByOverrider();
		relations.add("methodcall");
	    }
	 
	 /**
	  * The return-type, constructor-modifier and method-modifier rules run their checks but add no
	  * label, leaving relations unchanged.
	  */
	 @Override
	    public void enterMethodTurnType(@NotNull RULECARDParser.MethodTurnTypeContext ctx) {
		 
		 MethodReturnType c=new MethodReturnType(classes);
		 c.retType();
	    }
	 @Override
	    public void enterConstructorType(@NotNull RULECARDParser.ConstructorTypeContext ctx) {
		 ConstructorModifier c=new ConstructorModifier(classes);
		 c.constructorModifier();
	    }
	 
	 @Override
	    public void enterMethodType(@NotNull RULECARDParser.MethodTypeContext ctx) {
		MethodModifier c=new MethodModifier(classes);
		c.methodModifier();
	    }
	 
	 /**
	  * Adds inheritance although the checker run here is Overriding, not Inheritance.
	  */
	 @Override
	    public void enterOverriding(@NotNull RULECARDParser.OverridingContext ctx) {
		 Overriding o=new Overriding(classes);
		 o.overriding();
		 relations.add("inheritance");
	    }
	 /**
	  * Adds no label, unlike DepedencyFromAnotherClass and the By-variant dependency handlers
	  * further down.
	  */
	 @Override
	    public void enterDepedency(@NotNull RULECARDParser.DepedencyContext ctx) {
		 Dependency d=new Dependency(classes);
		 d.dependency();
	    }
	 
	 /**
	  * Every one-to-many handler adds onetomanyassociation, including the many-to-one rules, so
	  * the direction is not kept in relations.
	  */
	 @Override
	    public void enterOneToManyToRealizedAssociation(@NotNull RULECARDParser.OneToManyToRealizedAssociationContext ctx) {
		 OneToManyToRealizedAssociation o=new OneToManyToRealizedAssociation(classes);
		 o.oneToManyToRealizedAssociation();
		 relations.add("onetomanyassociation");
	 }
	 /**
	  * Runs the OneToManyFromRealizerAssociation checker for this many-to-one rule and records the
	  * one-to-many label.
	  */
	 @Override
	    public void enterManyToOneFromRealizingAssociation(@NotNull RULECARDParser.ManyToOneFromRealizingAssociationContext ctx) {
		 OneToManyFromRealizerAssociation a=new OneToManyFromRealizerAssociation(classes);
		 a.oneToManyFromRealizerAssociation();
		 relations.add("onetomanyassociation");
	 }
	 @Override
	    public void enterOneToManyToFatherAssociation(@NotNull RULECARDParser.OneToManyToFatherAssociationContext ctx) {
		 OneToManyToFatherAssociation o=new OneToManyToFatherAssociation(classes);
		 o.oneToManyToFatherAssociation();
		 relations.add("onetomanyassociation");
	  }
	 @Override
	    public void enterOneToManyFromAssociation(@NotNull RULECARDParser.OneToManyFromAssociationContext ctx) {
		 OneToManyFromAssociation a=new OneToManyFromAssociation(classes);
		 a.oneToManyFromAssociation();
		 relations.add("onetomanyassociation");
	 }
	 /**
	  * The loop, copy-returning, realizer and interface rules from here to enterInterface add no
	  * label.
	  */
	 @Override
	    public void enterDelegationToRealizedInLoop(@NotNull RULECARDParser.DelegationToRealizedInLoopContext ctx) {
       ImplementationWithLoop d=new ImplementationWithLoop(classes);
		 d.delegationInLoop();
	 }
	 @Override
	    public void enterReturnsACopyOfTheSameClass(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassContext ctx) {
		 ReturnsACopyOfTheSameClass r=new ReturnsACopyOfTheSameClass(classes);
		 r.retsACopy();
	 }
	 @Override
	    public void enterReturnsACopyOfTheSameClassByImplementer(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassByImplementerContext ctx) {
		 ReturnsACopyOfTheSameClassByImplementer r=new ReturnsACopyOfTheSameClassByImplementer(classes);
		 r.retsACopy();
	 }
	 @Override
	    public void enterCalledByRealizer(@NotNull RULECARDParser.CalledByRealizerContext ctx) {
		 ImplementedInterface d=new ImplementedInterface(classes);
		 d.calledByHisSon();
	 }
	 @Override
	    public void enterInterface(@NotNull RULECARDParser.InterfaceContext ctx) {
		 Intrface i=new Intrface(classes);
		 i.intrfaces();
	 }
	 @Override
	    public void enterOneToManyToAssociation(@NotNull RULECARDParser.OneToManyToAssociationContext ctx) {
		 OneToManyToAssociation a=new OneToManyToAssociation(classes);
		 a.oneToManyToAssociation();
		 relations.add("onetomanyassociation");
	 }
	 @Override
	    public void enterCallsTheAssociatedClassesInLoop(@NotNull RULECARDParser.CallsTheAssociatedClassesInLoopContext ctx) {
		  MethodCallToAssociatedInLoop m=new  MethodCallToAssociatedInLoop(classes);
		  m.methodCallToAssocInLoop();
	 }
	 @Override
	    public void enterCalledFromAssociatedClassesInLoop(@NotNull RULECARDParser.CalledFromAssociatedClassesInLoopContext ctx) {
		   MethodCallFromAssociatedInLoop m=new MethodCallFromAssociatedInLoop(classes);
		   m.methodCallFromAssociatedInLoop();
	 }
	 /**
	  * The only handler that catches checked exceptions from its checker. They are printed, and
	  * onetooneassociation is still added whether or not the check completed.
	  */
	 @Override
	    public void enterOneToOneToRealizedAssociation(@NotNull RULECARDParser.OneToOneToRealizedAssociationContext ctx) {
		   OneToOneToRealizedAssociation o=new OneToOneToRealizedAssociation(classes);
		   try {
			o.oneToOneToRealizedAssociation();
		} catch (IllegalAccessException | InstantiationException | SQLException e) {
			e.printStackTrace();
		}
		   relations.add("onetooneassociation");
	 }
	 @Override
	    public void enterCallsAssociatedRealizedInterface(@NotNull RULECARDParser.CallsAssociatedRealizedInterfaceContext ctx) {
		  MethodCallToAssociatedRealizedInterface m=new MethodCallToAssociatedRealizedInterface(classes);
		  m.methodCallToAssociatedRealizedInterface();
	 }
	 @Override
	    public void enterOneToOneFromRealizingAssociation(@NotNull RULECARDParser.OneToOneFromRealizingAssociationContext ctx) {
		  OneToOneFromRealizerAssociation o=new OneToOneFromRealizerAssociation(classes);
		  o.oneToOneFromRealizerAssociation();
		  relations.add("onetooneassociation");
	 }
	 @Override
	    public void enterCalledFromAssociatedRealizer(@NotNull RULECARDParser.CalledFromAssociatedRealizerContext ctx) {
		  MethodCallFromAssociatedRealizer m=new MethodCallFromAssociatedRealizer(classes);
		  m.methodCallFromAssociatedRealizer();
	 }
	 /**
	  * Adds no label, while the from-interface counterpart at the end of the class adds
	  * onetooneassociation.
	  */
	 @Override
	    public void enterOneToOneToInterfaceAssociation(@NotNull RULECARDParser.OneToOneToInterfaceAssociationContext ctx) {
		  OneToOneToInterfaceAssociation o=new OneToOneToInterfaceAssociation(classes);
		  o.oneToOneToInterfaceAssociation();
	 }
	 /**
	  * Writes a label that no other handler uses.
	  */
	 @Override
	    public void enterCallsAssociatedInterface(@NotNull RULECARDParser.CallsAssociatedInterfaceContext ctx) {
		  MethodCallToAssociatedInterface m=new MethodCallToAssociatedInterface(classes);
		  m.methodCallToAssociatedInterface();
		  relations.add("methodcalltoassociatedinterface");
	 }
	 @Override
	    public void enterOneToOneFromAnotherClassAssociation(@NotNull RULECARDParser.OneToOneFromAnotherClassAssociationContext ctx) {
		 OneToOneFromAnotherClassAssociation o=new OneToOneFromAnotherClassAssociation(classes);
		 o.oneToOneFromAnotherClassAssociation();
	 }
	 /**
	  * Also a label of its own, kept distinct from methodcall.
	  */
	 @Override
	    public void enterCalledFromAssociatedClasses(@NotNull RULECARDParser.CalledFromAssociatedClassesContext ctx) {
	    	
		 MethodCallFromAssociatedClasses m=new MethodCallFromAssociatedClasses(classes);
		 m.methodCallFromAssociatedClasses();
		 relations.add("methodcallfromassociated");
	 }
	 /**
	  * Adds dependency. NoDepedency, enterDepedency and DepedencyFromManyAssociatedClass add none,
	  * so not every dependency rule leaves a label.
	  */
	 @Override
	    public void enterDepedencyFromAnotherClass(@NotNull RULECARDParser.DepedencyFromAnotherClassContext ctx) {
		 DepedencyFromAnotherClass d=new DepedencyFromAnotherClass(classes);
		 d.depedencyFromAnotherClass();
		 relations.add("dependency");
	 }
	 @Override
	    public void enterOverridden(@NotNull RULECARDParser.OverriddenContext ctx) {
		 Overridden o=new Overridden(classes);
		 o.overridden();
		 relations.add("inheritance");
	 }
	 @Override
	    public void enterInherited(@NotNull RULECARDParser.InheritedContext ctx) {
		 Inherited i=new Inherited(classes);
		 i.inherited();
		 relations.add("inheritance");
	 }
	 @Override
	    public void enterCallsTheSameClass(@NotNull RULECARDParser.CallsTheSameClassContext ctx) {
		 MethodCallToTheSameClass m=new MethodCallToTheSameClass(classes);
		 m.methodCallToTheSameClass();
	 }
	 @Override
	    public void enterOneToManyToAnyAssociation(@NotNull RULECARDParser.OneToManyToAnyAssociationContext ctx) {
		 OneToManyToAnyAssociation o=new OneToManyToAnyAssociation(classes);
		 o.oneToManyToAnyAssociation();
		 relations.add("onetomanyassociation");
	 }
	 /**
	  * The method-parameter rules share methodparameter. The implemented-method and constructor
	  * parameter rules near the end add nothing.
	  */
	 @Override
	    public void enterMethodWithAnotherClassParameter(@NotNull RULECARDParser.MethodWithAnotherClassParameterContext ctx) {
		 MethodWithAnotherClassParameter m=new MethodWithAnotherClassParameter(classes);
		 m.methodWithAnotherClassParameter();
		 relations.add("methodparameter");
	 }
	 @Override
	    public void enterOneToManyFromAnyAssociation(@NotNull RULECARDParser.OneToManyFromAnyAssociationContext ctx) {
		 OneToManyFromAnyAssociation o=new OneToManyFromAnyAssociation(classes);
		 o.oneToManyFromAnyAssociation();
		 relations.add("onetomanyassociation");
	 }
	 /**
	  * Methodcall and CalledMethod add no label, unlike the methodcall-labelled handlers.
	  */
	 @Override
	    public void enterMethodcall(@NotNull RULECARDParser.MethodcallContext ctx) {
		 Methodcall m=new Methodcall(classes);
		 m.methodcall();
	 }
	 @Override
	    public void enterCalledMethod(@NotNull RULECARDParser.CalledMethodContext ctx) {
		 CalledMethod c=new CalledMethod(classes);
		 c.calledMethod();
	 }
	 /**
	  * Adds nothing, whereas the ByOverrider variant below adds methodcall.
	  */
	 @Override
	    public void enterCallsTheAssociatedClasses(@NotNull RULECARDParser.CallsTheAssociatedClassesContext ctx) {
		 MethodCallToAssociated m=new MethodCallToAssociated(classes);
		 m.methodCallToAssociated();
	 }
	 @Override
	    public void enterOneToOneToAnotherClassAssociation(@NotNull RULECARDParser.OneToOneToAnotherClassAssociationContext ctx) {
		 OneToOneToAnotherClassAssociation o=new OneToOneToAnotherClassAssociation(classes);
		 o.oneToOneToAnotherClassAssociation();
	 }
	 @Override
	    public void enterOneToManyToSameClassAssociation(@NotNull RULECARDParser.OneToManyToSameClassAssociationContext ctx) {
		 OneToManyToSameClassAssociation o=new OneToManyToSameClassAssociation(classes);
		 o.oneToManyToSameAssociation();
		 relations.add("onetomanyassociation");
	 }
	 @Override
	    public void enterNotInterface(@NotNull RULECARDParser.NotInterfaceContext ctx) {
		 NotInterface n=new NotInterface(classes);
		 n.notIntrface();
	 }
	 @Override
	    public void enterCallsItsAssociatedFatherWithLoop(@NotNull RULECARDParser.CallsItsAssociatedFatherWithLoopContext ctx) {
		 MethodCallToAssociatedFatherWithLoop m=new MethodCallToAssociatedFatherWithLoop(classes);
		 m.methodCallToAssociatedFatherWithLoop();
	 }
	 @Override
	    public void enterManyToOneFromSonAssociation(@NotNull RULECARDParser.ManyToOneFromSonAssociationContext ctx) {
		 ManyToOneFromSonAssociation m=new ManyToOneFromSonAssociation(classes);
		 m.manyToOneFromSonAssociation();
		 relations.add("onetomanyassociation");
	 }
	 @Override
	    public void enterCalledByAssociatedSonWithLoop(@NotNull RULECARDParser.CalledByAssociatedSonWithLoopContext ctx) {
		CalledByAssociatedSonWithLoop c=new CalledByAssociatedSonWithLoop(classes);
		c.methodCallFromAssociatedSonWithLoop();
	 }
	 /**
	  * The only CallsTheAssociatedClasses variant that adds a label.
	  */
	 @Override
	    public void enterCallsTheAssociatedClassesByOverrider(@NotNull RULECARDParser.CallsTheAssociatedClassesByOverriderContext ctx) {
		 MethodCallToAssociatedByOverrider m=new MethodCallToAssociatedByOverrider(classes);
		 m.methodCallToAssociatedByOverrider();
		 relations.add("methodcall");
	 }
	 @Override
	    public void enterDepedencyToByImplementer(@NotNull RULECARDParser.DepedencyToByImplementerContext ctx) {
		 DependencyToByImplementer d=new DependencyToByImplementer(classes);
		 d.dependency();
		 relations.add("dependency");
	 }
	 @Override
	    public void enterMethodWithAssociatedClassParameter(@NotNull RULECARDParser.MethodWithAssociatedClassParameterContext ctx) {
		 MethodWithAssociatedClassParameter m=new MethodWithAssociatedClassParameter(classes);
		 m.methodWithAssociatedClassParameter();
		 relations.add("methodparameter");
	 }
	 @Override
	    public void enterMethodWithAssociatedSourceParameter(@NotNull RULECARDParser.MethodWithAssociatedSourceParameterContext ctx) {
		 MethodWithAssociatedSourceParameter m=new MethodWithAssociatedSourceParameter(classes);
		 m.methodWithAssociatedSourceParameter();
		 relations.add("methodparameter");
	 }
	 @Override
	    public void enterCalledFromAssociatedDest(@NotNull RULECARDParser.CalledFromAssociatedDestContext ctx) {
		 MethodCallFromAssociatedDest m=new MethodCallFromAssociatedDest(classes);
		 m.methodCallFromAssocDest();
	 }
	 /**
	  * The caller-parameter call rules, in both directions and from the overrider, add no label.
	  */
	 @Override
	    public void enterCallsAnotherClassWithCallerParameter(@NotNull RULECARDParser.CallsAnotherClassWithCallerParameterContext ctx) {
		 MethodCallToAnotherClassWithCallerParameter m=new MethodCallToAnotherClassWithCallerParameter(classes);
		 m.methodCallToAnotherClassWithCallerParameter();
	 }
	 @Override
	    public void enterCalledByAnotherClassWithCallerParameter(@NotNull RULECARDParser.CalledByAnotherClassWithCallerParameterContext ctx) {
		 MethodCallFromAnotherClassWithCallerParameter m=new MethodCallFromAnotherClassWithCallerParameter(classes);
		 m.methodCallFromAnotherClassWithCallerParameter();
	 }
	 @Override
	    public void enterCalledFromOverrider(@NotNull RULECARDParser.CalledFromOverriderContext ctx) {
		 MethodCallFromOverrider m=new MethodCallFromOverrider(classes);
		 m.methodCallFromOverrider();
	 }
	 @Override
	    public void enterCalledFromOvrrriderWithCallerParameter(@NotNull RULECARDParser.CalledFromOvrrriderWithCallerParameterContext ctx) {
		 MethodCallFromOvrrriderWithCallerParameter m=new MethodCallFromOvrrriderWithCallerParameter(classes);
		 m.methodCallFromOverriderWithCallerParameter();
	 }
	 @Override
	    public void enterDepedencyToByOverridden(@NotNull RULECARDParser.DepedencyToByOverriddenContext ctx) {
		 DepedencyToByOverridden d=new DepedencyToByOverridden(classes);
		 d.dependency();
		 relations.add("dependency");
	 }
	 @Override
	    public void enterDepedencyToByOverrider(@NotNull RULECARDParser.DepedencyToByOverriderContext ctx) {
		 DepedencyToByOverrider d=new DepedencyToByOverrider(classes);
		 d.dependency();
		 relations.add("dependency");
	 }
	 /**
	  * Runs its check but leaves relations unchanged, so this rule leaves no trace in the relation
	  * list.
	  */
	 @Override
	    public void enterNoDepedency(@NotNull RULECARDParser.NoDepedencyContext ctx) {
		 NoDepedency n=new NoDepedency(classes);
		 n.noDependency();
	 }
	 @Override
	    public void enterMethodWithAssociatedInterfaceParameter(@NotNull RULECARDParser.MethodWithAssociatedInterfaceParameterContext ctx) {
		 MethodWithAssociatedInterfaceParameter m=new MethodWithAssociatedInterfaceParameter(classes);
		 m.methodWithAssociatedInterfaceParameter();
		 relations.add("methodparameter");
	 }
	 @Override
	    public void enterDepedencyFromByOverrider(@NotNull RULECARDParser.DepedencyFromByOverriderContext ctx) {
		 DepedencyFromByOverrider d=new DepedencyFromByOverrider(classes);
		 d.dependency();
		 relations.add("dependency");
	 }
	 @Override
	    public void enterDepedencyFromByImplementer(@NotNull RULECARDParser.DepedencyFromByImplementerContext ctx) {
		 DepedencyFromByImplementer d=new DepedencyFromByImplementer(classes);
		 d.dependency();
		 relations.add("dependency");
	 }
	 @Override
	    public void enterCalledFromOneAssociatedClassesWithLoop(@NotNull RULECARDParser.CalledFromOneAssociatedClassesWithLoopContext ctx) {
		 MethodCallFromOneAssociatedWithLoop m=new MethodCallFromOneAssociatedWithLoop(classes);
		 m.methodCallFromOneAssociatedWithLoop();
	 }
	 @Override
	    public void enterCallsTheAssociatedInterfaceWithLoop(@NotNull RULECARDParser.CallsTheAssociatedInterfaceWithLoopContext ctx) {
		 MethodCallToAssociatedInterfaceWithLoop m=new MethodCallToAssociatedInterfaceWithLoop(classes);
		 m.methodCallToAssociatedInterfaceWithLoop();
	 }
	 @Override
	    public void enterOneToOneFromAssociationNoTo(@NotNull RULECARDParser.OneToOneFromAssociationNoToContext ctx) {
		 OneToOneFromAssociationNoTo o=new OneToOneFromAssociationNoTo(classes);
		 o.oneToOneFromAssociationNoTo();
		 relations.add("onetooneassociation");
	 }
	 /**
	  * PublicClass and NonPublicClass add no label.
	  */
	 @Override
	    public void enterPublicClass(@NotNull RULECARDParser.PublicClassContext ctx) {
		 PublicClass p=new PublicClass(classes);
		 p.publicClass();
	 }
	 @Override
	    public void enterOneToManyToPrivateAssociation(@NotNull RULECARDParser.OneToManyToPrivateAssociationContext ctx) {
		 OneToManyToPrivateAssociation o=new OneToManyToPrivateAssociation(classes);
		 o.oneToManyToPrivateAssociation();
		 relations.add("onetomanyassociation");
	 }
	 @Override
	    public void enterDepedencyToManyAssociatedClass(@NotNull RULECARDParser.DepedencyToManyAssociatedClassContext ctx) {
		DepedencyToManyAssociatedClass d=new DepedencyToManyAssociatedClass(classes);
		d.dependencyToAssociated();
		relations.add("dependency");
	 }
	 /**
	  * Adds no label, though its to-many counterpart just above adds dependency.
	  */
	 @Override
	    public void enterDepedencyFromManyAssociatedClass(@NotNull RULECARDParser.DepedencyFromManyAssociatedClassContext ctx) {
		 DepedencyFromManyAssociatedClass d=new DepedencyFromManyAssociatedClass(classes);
		 d.dependencyFromAssociated();
	 }
	 @Override
	    public void enterNonPublicClass(@NotNull RULECARDParser.NonPublicClassContext ctx) {
		 NonPublicClass n=new NonPublicClass(classes);
		 n.nonPublicClass();
	 }
	 @Override
	    public void enterOneToOneToBrotherAssociation(@NotNull RULECARDParser.OneToOneToBrotherAssociationContext ctx) {
		 OneToOneToBrotherAssociation o=new OneToOneToBrotherAssociation(classes);
		 o.oneToOneToBrotherAssociation();
		 relations.add("onetooneassociation");
	 }
	 @Override
	    public void enterOneToOneFromBrotherAssociation(@NotNull RULECARDParser.OneToOneFromBrotherAssociationContext ctx) {
	OneToOneFromBrotherAssociation o=new OneToOneFromBrotherAssociation(classes);
	o.oneToOneFromBrotherAssociation();
	relations.add("onetooneassociation");
	 }
	 /**
	  * Counts as onetooneassociation, the same as the brother, realizer and another-class
	  * one-to-one rules that add a label.
	  */
	 @Override
	    public void enterOneToOneToSelfAssociation(@NotNull RULECARDParser.OneToOneToSelfAssociationContext ctx) {
		 OneToOneToSelfAssociation o=new OneToOneToSelfAssociation(classes);
		 o.oneToOneToSelfAssociation();
		 relations.add("onetooneassociation");
	 }
	 /**
	  * Ends with the methodcall label, like CallsHisFather and the father-in-condition rule that
	  * follows.
	  */
	 @Override
	    public void enterCallsOvrriddenMethodInItsSubclass(@NotNull RULECARDParser.CallsOvrriddenMethodInItsSubclassContext ctx) {
		 MethodCallToOvrriddenMethodInItsSubclass m=new MethodCallToOvrriddenMethodInItsSubclass(classes);
		 m.methodCallToOvrriddenMethodInItsSubclass();
		 relations.add("methodcall");
	 }
	 @Override
	    public void enterCallsFatherByOverriderInCondition(@NotNull RULECARDParser.CallsFatherByOverriderInConditionContext ctx) {
		 MethodCallToFatherByOverriderInCondition m=new MethodCallToFatherByOverriderInCondition(classes);
		 m.methodCallToFather();
		 relations.add("methodcall");
	 }
	 /**
	  * Like the constructor rule below, adds no label, unlike the methodparameter rules.
	  */
	 @Override
	    public void enterImplementedMethodWithAnotherClassParameter(@NotNull RULECARDParser.ImplementedMethodWithAnotherClassParameterContext ctx) {
		 ImplementedMethodWithAnotherClassParameter i=new ImplementedMethodWithAnotherClassParameter(classes);
		 i.implementedMethodWithAnotherClassParameter();
	 }
	 @Override
	    public void enterImplementedMethodCallsItself(@NotNull RULECARDParser.ImplementedMethodCallsItselfContext ctx) {
		 ImplementedMethodCallsItself i=new ImplementedMethodCallsItself(classes);
		i.implementedMethodCallsItself();
	 }
	 @Override
	    public void enterConstructorWithAnotherClassParameter(@NotNull RULECARDParser.ConstructorWithAnotherClassParameterContext ctx) {
		ConstructorWithAnotherClassParameter c=new ConstructorWithAnotherClassParameter(classes);
		c.constructorWithAnotherClassParameter();
	 }
	 /**
	  * Adds onetooneassociation, which the to-interface handler does not.
	  */
	 @Override
	    public void enterOneToOneFromInterfaceAssociation(@NotNull RULECARDParser.OneToOneFromInterfaceAssociationContext ctx) {
		 OneToOneFromInterfaceAssociation o=new OneToOneFromInterfaceAssociation(classes);
		 o.oneToOneFromInterfaceAssociation();
		 relations.add("onetooneassociation");
	 }
}
