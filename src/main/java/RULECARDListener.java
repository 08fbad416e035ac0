/*
 * Declares the callbacks that an ANTLR ParseTreeWalker makes while walking a tree built by
 * RULECARDParser. For each node of a given context type, it calls the matching enter method before
 * visiting the node's children and the exit method after all of them. Nested nodes therefore give
 * bracketed calls: the parent's enter comes before the child's enter, and the child's exit comes
 * before the parent's exit, so an implementation can keep a stack or per-node map of partial
 * results. No method returns a value, so every result has to be kept in the implementing object.
 * An implementer must supply every pair here, as well as visitTerminal, visitErrorNode,
 * enterEveryRule and exitEveryRule inherited from ParseTreeListener.
 */
import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Extending ParseTreeListener lets an instance be passed straight to
 * ParseTreeWalker.walk(listener, tree). The walker hands each node the listener, and the node's
 * context class picks the type-specific method below.
 */
public interface RULECARDListener extends ParseTreeListener {
	/**
	 * On a finished tree, enter is called once per OneToManyToSameClassAssociationContext node,
	 * before any of its children are walked. The children already exist then, so ctx.getText()
	 * already returns the whole matched text.
	 */
	void enterOneToManyToSameClassAssociation(@NotNull RULECARDParser.OneToManyToSameClassAssociationContext ctx);
	/**
	 * Exit runs only after every child of this node has been walked. That makes it the place to
	 * combine values the children's handlers stored.
	 */
	void exitOneToManyToSameClassAssociation(@NotNull RULECARDParser.OneToManyToSameClassAssociationContext ctx);
	/**
	 * The ctx argument is the node itself. ctx.getStart() and ctx.getStop() give the first and
	 * last tokens it covers, with their line and column, for messages that point into the input.
	 */
	void enterMethodWithAssociatedInterfaceParameter(@NotNull RULECARDParser.MethodWithAssociatedInterfaceParameterContext ctx);
	void exitMethodWithAssociatedInterfaceParameter(@NotNull RULECARDParser.MethodWithAssociatedInterfaceParameterContext ctx);
	/**
	 * The spelling Depedency comes from the rule names that RULECARDParser's context classes
	 * carry. A renamed rule changes the context class name, and this declaration then no longer
	 * compiles until it is changed to match.
	 */
	void enterDepedencyFromByImplementer(@NotNull RULECARDParser.DepedencyFromByImplementerContext ctx);
	void exitDepedencyFromByImplementer(@NotNull RULECARDParser.DepedencyFromByImplementerContext ctx);
	void enterDepedencyFromManyAssociatedClass(@NotNull RULECARDParser.DepedencyFromManyAssociatedClassContext ctx);
	void exitDepedencyFromManyAssociatedClass(@NotNull RULECARDParser.DepedencyFromManyAssociatedClassContext ctx);
	/**
	 * If Inheritance nodes nest inside one another, the calls nest too: enter outer, enter inner,
	 * exit inner, exit outer. A single field set in enter would be overwritten by the inner call,
	 * so per-node state needs a stack or a map.
	 */
	void enterInheritance(@NotNull RULECARDParser.InheritanceContext ctx);
	void exitInheritance(@NotNull RULECARDParser.InheritanceContext ctx);
	/**
	 * The order of declarations here has no bearing on call order. The walker follows the tree
	 * depth-first, left to right.
	 */
	void enterOneToManyFromAnyAssociation(@NotNull RULECARDParser.OneToManyFromAnyAssociationContext ctx);
	void exitOneToManyFromAnyAssociation(@NotNull RULECARDParser.OneToManyFromAnyAssociationContext ctx);
	/**
	 * Only context types present in the parsed tree trigger calls. If no Overridden node was
	 * matched, neither method runs, so other handlers must not assume enterOverridden has run.
	 */
	void enterOverridden(@NotNull RULECARDParser.OverriddenContext ctx);
	void exitOverridden(@NotNull RULECARDParser.OverriddenContext ctx);
	/**
	 * When the input has syntax errors, the parser's error recovery can leave a context with
	 * missing children. Child accessors on ctx may then return null, and a handler has to allow
	 * for that.
	 */
	void enterNotInterface(@NotNull RULECARDParser.NotInterfaceContext ctx);
	void exitNotInterface(@NotNull RULECARDParser.NotInterfaceContext ctx);
	void enterManyToOneFromRealizingAssociation(@NotNull RULECARDParser.ManyToOneFromRealizingAssociationContext ctx);
	void exitManyToOneFromRealizingAssociation(@NotNull RULECARDParser.ManyToOneFromRealizingAssociationContext ctx);
	/**
	 * An exception thrown from any of these methods propagates out of ParseTreeWalker.walk and
	 * ends the walk. Later nodes get no calls, and the exit methods of enclosing nodes are skipped
	 * too.
	 */
	void enterCalledFromAssociatedOverrider(@NotNull RULECARDParser.CalledFromAssociatedOverriderContext ctx);
	void exitCalledFromAssociatedOverrider(@NotNull RULECARDParser.CalledFromAssociatedOverriderContext ctx);
	void enterOneToOneToSelfAssociation(@NotNull RULECARDParser.OneToOneToSelfAssociationContext ctx);
	void exitOneToOneToSelfAssociation(@NotNull RULECARDParser.OneToOneToSelfAssociationContext ctx);
	/**
	 * The walker always descends into every child, and nothing returned from here can stop it. To
	 * ignore a subtree, set a flag in enter, clear it in exit, and have nested handlers check the
	 * flag.
	 */
	void enterOneToManyToAssociation(@NotNull RULECARDParser.OneToManyToAssociationContext ctx);
	void exitOneToManyToAssociation(@NotNull RULECARDParser.OneToManyToAssociationContext ctx);
	void enterOneToOneFromRealizingAssociation(@NotNull RULECARDParser.OneToOneFromRealizingAssociationContext ctx);
	void exitOneToOneFromRealizingAssociation(@NotNull RULECARDParser.OneToOneFromRealizingAssociationContext ctx);
	void enterCalledFromAssociatedClassesInLoop(@NotNull RULECARDParser.CalledFromAssociatedClassesInLoopContext ctx);
	void exitCalledFromAssociatedClassesInLoop(@NotNull RULECARDParser.CalledFromAssociatedClassesInLoopContext ctx);
	void enterCallsAssociatedInterface(@NotNull RULECARDParser.CallsAssociatedInterfaceContext ctx);
	void exitCallsAssociatedInterface(@NotNull RULECARDParser.CallsAssociatedInterfaceContext ctx);
	/**
	 * ParseTreeWalker calls enterEveryRule just before each type-specific enter and exitEveryRule
	 * just after each exit. Logic shared by all rules can therefore live there instead of in every
	 * pair.
	 */
	void enterDepedencyFromByOverrider(@NotNull RULECARDParser.DepedencyFromByOverriderContext ctx);
	void exitDepedencyFromByOverrider(@NotNull RULECARDParser.DepedencyFromByOverriderContext ctx);
	void enterOneToOneToBrotherAssociation(@NotNull RULECARDParser.OneToOneToBrotherAssociationContext ctx);
	void exitOneToOneToBrotherAssociation(@NotNull RULECARDParser.OneToOneToBrotherAssociationContext ctx);
	void enterDepedencyToByOverridden(@NotNull RULECARDParser.DepedencyToByOverriddenContext ctx);
	void exitDepedencyToByOverridden(@NotNull RULECARDParser.DepedencyToByOverriddenContext ctx);
	/**
	 * The same ctx object reaches both enter and exit. It can therefore key an ANTLR
	 * ParseTreeProperty or an IdentityHashMap that carries per-node data from one call to the
	 * other.
	 */
	void enterImplemented(@NotNull RULECARDParser.ImplementedContext ctx);
	void exitImplemented(@NotNull RULECARDParser.ImplementedContext ctx);
	void enterOneToOneToInterfaceAssociation(@NotNull RULECARDParser.OneToOneToInterfaceAssociationContext ctx);
	void exitOneToOneToInterfaceAssociation(@NotNull RULECARDParser.OneToOneToInterfaceAssociationContext ctx);
	void enterDepedencyFromAnotherClass(@NotNull RULECARDParser.DepedencyFromAnotherClassContext ctx);
	void exitDepedencyFromAnotherClass(@NotNull RULECARDParser.DepedencyFromAnotherClassContext ctx);
	/**
	 * Calls happen on the thread that runs walk, and there is no locking. A listener that keeps
	 * state should not be shared by walks running at the same time.
	 */
	void enterDepedency(@NotNull RULECARDParser.DepedencyContext ctx);
	void exitDepedency(@NotNull RULECARDParser.DepedencyContext ctx);
	/**
	 * Tokens directly under a CalledMethod node reach visitTerminal, not this method. They arrive
	 * between enterCalledMethod and exitCalledMethod, in input order.
	 */
	void enterCalledMethod(@NotNull RULECARDParser.CalledMethodContext ctx);
	void exitCalledMethod(@NotNull RULECARDParser.CalledMethodContext ctx);
	/**
	 * The interface gives no default bodies. Any rule added to the grammar adds a pair here, and
	 * every implementing class must then declare both methods to compile.
	 */
	void enterPublicClass(@NotNull RULECARDParser.PublicClassContext ctx);
	void exitPublicClass(@NotNull RULECARDParser.PublicClassContext ctx);
	void enterCalledByRealizer(@NotNull RULECARDParser.CalledByRealizerContext ctx);
	void exitCalledByRealizer(@NotNull RULECARDParser.CalledByRealizerContext ctx);
	void enterCalledByAnotherClassWithCallerParameter(@NotNull RULECARDParser.CalledByAnotherClassWithCallerParameterContext ctx);
	void exitCalledByAnotherClassWithCallerParameter(@NotNull RULECARDParser.CalledByAnotherClassWithCallerParameterContext ctx);
	void enterOneToOneToAnotherClassAssociation(@NotNull RULECARDParser.OneToOneToAnotherClassAssociationContext ctx);
	void exitOneToOneToAnotherClassAssociation(@NotNull RULECARDParser.OneToOneToAnotherClassAssociationContext ctx);
	/**
	 * If MethodTurnType is used in several places in the grammar, each use gets this same
	 * callback. ctx.getParent() tells a handler which enclosing rule a given node sits in.
	 */
	void enterMethodTurnType(@NotNull RULECARDParser.MethodTurnTypeContext ctx);
	void exitMethodTurnType(@NotNull RULECARDParser.MethodTurnTypeContext ctx);
	void enterOneToManyToAnyAssociation(@NotNull RULECARDParser.OneToManyToAnyAssociationContext ctx);
	void exitOneToManyToAnyAssociation(@NotNull RULECARDParser.OneToManyToAnyAssociationContext ctx);
	void enterOneToManyFromAssociation(@NotNull RULECARDParser.OneToManyFromAssociationContext ctx);
	void exitOneToManyFromAssociation(@NotNull RULECARDParser.OneToManyFromAssociationContext ctx);
	/**
	 * ctx.getText() joins the text of the tokens in the tree and leaves out anything the lexer
	 * skipped. For example, input "a  b" matched as two tokens gives "ab".
	 */
	void enterConstructorType(@NotNull RULECARDParser.ConstructorTypeContext ctx);
	void exitConstructorType(@NotNull RULECARDParser.ConstructorTypeContext ctx);
	void enterCallsTheAssociatedClassesInLoop(@NotNull RULECARDParser.CallsTheAssociatedClassesInLoopContext ctx);
	void exitCallsTheAssociatedClassesInLoop(@NotNull RULECARDParser.CallsTheAssociatedClassesInLoopContext ctx);
	void enterDepedencyToByOverrider(@NotNull RULECARDParser.DepedencyToByOverriderContext ctx);
	void exitDepedencyToByOverrider(@NotNull RULECARDParser.DepedencyToByOverriderContext ctx);
	void enterCalledFromOverrider(@NotNull RULECARDParser.CalledFromOverriderContext ctx);
	void exitCalledFromOverrider(@NotNull RULECARDParser.CalledFromOverriderContext ctx);
	void enterDepedencyToManyAssociatedClass(@NotNull RULECARDParser.DepedencyToManyAssociatedClassContext ctx);
	void exitDepedencyToManyAssociatedClass(@NotNull RULECARDParser.DepedencyToManyAssociatedClassContext ctx);
	/**
	 * Overriding and Overridden are separate context types. Each method pair fires only for nodes
	 * of its own type, so a handler on one sees nothing from the other.
	 */
	void enterOverriding(@NotNull RULECARDParser.OverridingContext ctx);
	void exitOverriding(@NotNull RULECARDParser.OverridingContext ctx);
	/**
	 * The spelling Ovrrrider matches the context class name in RULECARDParser. References from
	 * implementing classes have to use it exactly.
	 */
	void enterCalledFromOvrrriderWithCallerParameter(@NotNull RULECARDParser.CalledFromOvrrriderWithCallerParameterContext ctx);
	void exitCalledFromOvrrriderWithCallerParameter(@NotNull RULECARDParser.CalledFromOvrrriderWithCallerParameterContext ctx);
	void enterMethodWithAnotherClassParameter(@NotNull RULECARDParser.MethodWithAnotherClassParameterContext ctx);
	void exitMethodWithAnotherClassParameter(@NotNull RULECARDParser.MethodWithAnotherClassParameterContext ctx);
	void enterOneToOneFromAssociationNoTo(@NotNull RULECARDParser.OneToOneFromAssociationNoToContext ctx);
	void exitOneToOneFromAssociationNoTo(@NotNull RULECARDParser.OneToOneFromAssociationNoToContext ctx);
	void enterCalledFromAssociatedDest(@NotNull RULECARDParser.CalledFromAssociatedDestContext ctx);
	void exitCalledFromAssociatedDest(@NotNull RULECARDParser.CalledFromAssociatedDestContext ctx);
	/**
	 * A Role node that matched no tokens has no children. Its exit then follows its enter
	 * directly, with no calls in between.
	 */
	void enterRole(@NotNull RULECARDParser.RoleContext ctx);
	void exitRole(@NotNull RULECARDParser.RoleContext ctx);
	void enterManyToOneFromSonAssociation(@NotNull RULECARDParser.ManyToOneFromSonAssociationContext ctx);
	void exitManyToOneFromSonAssociation(@NotNull RULECARDParser.ManyToOneFromSonAssociationContext ctx);
	void enterCalledFromAssociatedRealizer(@NotNull RULECARDParser.CalledFromAssociatedRealizerContext ctx);
	void exitCalledFromAssociatedRealizer(@NotNull RULECARDParser.CalledFromAssociatedRealizerContext ctx);
	void enterDepedencyToByImplementer(@NotNull RULECARDParser.DepedencyToByImplementerContext ctx);
	void exitDepedencyToByImplementer(@NotNull RULECARDParser.DepedencyToByImplementerContext ctx);
	void enterConstructorWithAnotherClassParameter(@NotNull RULECARDParser.ConstructorWithAnotherClassParameterContext ctx);
	void exitConstructorWithAnotherClassParameter(@NotNull RULECARDParser.ConstructorWithAnotherClassParameterContext ctx);
	/**
	 * Interface and NotInterface are distinct node types. A listener that tracks both must
	 * implement both pairs, because neither pair fires for the other's nodes.
	 */
	void enterInterface(@NotNull RULECARDParser.InterfaceContext ctx);
	void exitInterface(@NotNull RULECARDParser.InterfaceContext ctx);
	void enterImplementedMethodWithAnotherClassParameter(@NotNull RULECARDParser.ImplementedMethodWithAnotherClassParameterContext ctx);
	void exitImplementedMethodWithAnotherClassParameter(@NotNull RULECARDParser.ImplementedMethodWithAnotherClassParameterContext ctx);
	void enterOneToOneToRealizedAssociation(@NotNull RULECARDParser.OneToOneToRealizedAssociationContext ctx);
	void exitOneToOneToRealizedAssociation(@NotNull RULECARDParser.OneToOneToRealizedAssociationContext ctx);
	void enterOneToOneFromInterfaceAssociation(@NotNull RULECARDParser.OneToOneFromInterfaceAssociationContext ctx);
	void exitOneToOneFromInterfaceAssociation(@NotNull RULECARDParser.OneToOneFromInterfaceAssociationContext ctx);
	void enterCallsItsAssociatedFatherWithLoop(@NotNull RULECARDParser.CallsItsAssociatedFatherWithLoopContext ctx);
	void exitCallsItsAssociatedFatherWithLoop(@NotNull RULECARDParser.CallsItsAssociatedFatherWithLoopContext ctx);
	/**
	 * Methodcall and MethodCallInLoop differ in case and are separate context types. A handler
	 * written for one is never called for the other's nodes.
	 */
	void enterMethodcall(@NotNull RULECARDParser.MethodcallContext ctx);
	void exitMethodcall(@NotNull RULECARDParser.MethodcallContext ctx);
	void enterImplementedMethodCallsItself(@NotNull RULECARDParser.ImplementedMethodCallsItselfContext ctx);
	void exitImplementedMethodCallsItself(@NotNull RULECARDParser.ImplementedMethodCallsItselfContext ctx);
	void enterCallsFatherByOverriderInCondition(@NotNull RULECARDParser.CallsFatherByOverriderInConditionContext ctx);
	void exitCallsFatherByOverriderInCondition(@NotNull RULECARDParser.CallsFatherByOverriderInConditionContext ctx);
	void enterCalledFromOneAssociatedClassesWithLoop(@NotNull RULECARDParser.CalledFromOneAssociatedClassesWithLoopContext ctx);
	void exitCalledFromOneAssociatedClassesWithLoop(@NotNull RULECARDParser.CalledFromOneAssociatedClassesWithLoopContext ctx);
	/**
	 * Each walk visits each node once. Walking the same tree twice with one listener calls every
	 * handler again, so counters kept by the listener double unless reset between walks.
	 */
	void enterMethodType(@NotNull RULECARDParser.MethodTypeContext ctx);
	void exitMethodType(@NotNull RULECARDParser.MethodTypeContext ctx);
	void enterCallsTheSameClass(@NotNull RULECARDParser.CallsTheSameClassContext ctx);
	void exitCallsTheSameClass(@NotNull RULECARDParser.CallsTheSameClassContext ctx);
	void enterOneToManyToRealizedAssociation(@NotNull RULECARDParser.OneToManyToRealizedAssociationContext ctx);
	void exitOneToManyToRealizedAssociation(@NotNull RULECARDParser.OneToManyToRealizedAssociationContext ctx);
	void enterCallsTheAssociatedClasses(@NotNull RULECARDParser.CallsTheAssociatedClassesContext ctx);
	void exitCallsTheAssociatedClasses(@NotNull RULECARDParser.CallsTheAssociatedClassesContext ctx);
	void enterOneToManyToFatherAssociation(@NotNull RULECARDParser.OneToManyToFatherAssociationContext ctx);
	void exitOneToManyToFatherAssociation(@NotNull RULECARDParser.OneToManyToFatherAssociationContext ctx);
	void enterCallsAnotherClassWithCallerParameter(@NotNull RULECARDParser.CallsAnotherClassWithCallerParameterContext ctx);
	void exitCallsAnotherClassWithCallerParameter(@NotNull RULECARDParser.CallsAnotherClassWithCallerParameterContext ctx);
	void enterCalledByAssociatedSonWithLoop(@NotNull RULECARDParser.CalledByAssociatedSonWithLoopContext ctx);
	void exitCalledByAssociatedSonWithLoop(@NotNull RULECARDParser.CalledByAssociatedSonWithLoopContext ctx);
	/**
	 * CalledMethodInLoop and CalledMethod are separate context types, each with its own pair.
	 * Neither pair covers the other's nodes.
	 */
	void enterCalledMethodInLoop(@NotNull RULECARDParser.CalledMethodInLoopContext ctx);
	void exitCalledMethodInLoop(@NotNull RULECARDParser.CalledMethodInLoopContext ctx);
	void enterCallsHisFather(@NotNull RULECARDParser.CallsHisFatherContext ctx);
	void exitCallsHisFather(@NotNull RULECARDParser.CallsHisFatherContext ctx);
	void enterMethodCallInLoop(@NotNull RULECARDParser.MethodCallInLoopContext ctx);
	void exitMethodCallInLoop(@NotNull RULECARDParser.MethodCallInLoopContext ctx);
	void enterImplementation(@NotNull RULECARDParser.ImplementationContext ctx);
	void exitImplementation(@NotNull RULECARDParser.ImplementationContext ctx);
	void enterDelegationToRealizedInLoop(@NotNull RULECARDParser.DelegationToRealizedInLoopContext ctx);
	void exitDelegationToRealizedInLoop(@NotNull RULECARDParser.DelegationToRealizedInLoopContext ctx);
	void enterMethodWithAssociatedSourceParameter(@NotNull RULECARDParser.MethodWithAssociatedSourceParameterContext ctx);
	void exitMethodWithAssociatedSourceParameter(@NotNull RULECARDParser.MethodWithAssociatedSourceParameterContext ctx);
	/**
	 * NoDepedency and Depedency are separate context types. Each gets its own callbacks only when
	 * that rule matched.
	 */
	void enterNoDepedency(@NotNull RULECARDParser.NoDepedencyContext ctx);
	void exitNoDepedency(@NotNull RULECARDParser.NoDepedencyContext ctx);
	void enterOneToManyToPrivateAssociation(@NotNull RULECARDParser.OneToManyToPrivateAssociationContext ctx);
	void exitOneToManyToPrivateAssociation(@NotNull RULECARDParser.OneToManyToPrivateAssociationContext ctx);
	void enterCalledFromAssociatedClasses(@NotNull RULECARDParser.CalledFromAssociatedClassesContext ctx);
	void exitCalledFromAssociatedClasses(@NotNull RULECARDParser.CalledFromAssociatedClassesContext ctx);
	/**
	 * RULECARDParser.ReturnsACopyOfTheSameClassContext is a parse-tree node type nested in the
	 * parser. It is a different type from the top-level ReturnsACopyOfTheSameClass class.
	 */
	void enterReturnsACopyOfTheSameClassByImplementer(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassByImplementerContext ctx);
	void exitReturnsACopyOfTheSameClassByImplementer(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassByImplementerContext ctx);
	void enterCallsOvrriddenMethodInItsSubclass(@NotNull RULECARDParser.CallsOvrriddenMethodInItsSubclassContext ctx);
	void exitCallsOvrriddenMethodInItsSubclass(@NotNull RULECARDParser.CallsOvrriddenMethodInItsSubclassContext ctx);
	void enterReturnsACopyOfTheSameClass(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassContext ctx);
	void exitReturnsACopyOfTheSameClass(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassContext ctx);
	void enterNonPublicClass(@NotNull RULECARDParser.NonPublicClassContext ctx);
	void exitNonPublicClass(@NotNull RULECARDParser.NonPublicClassContext ctx);
	void enterR(@NotNull RULECARDParser.RContext ctx);
	void exitR(@NotNull RULECARDParser.RContext ctx);
	void enterCalledBySonThatImplementsAnotherClass(@NotNull RULECARDParser.CalledBySonThatImplementsAnotherClassContext ctx);
	void exitCalledBySonThatImplementsAnotherClass(@NotNull RULECARDParser.CalledBySonThatImplementsAnotherClassContext ctx);
	void enterInherited(@NotNull RULECARDParser.InheritedContext ctx);
	void exitInherited(@NotNull RULECARDParser.InheritedContext ctx);
	void enterCallsTheAssociatedClassesByOverrider(@NotNull RULECARDParser.CallsTheAssociatedClassesByOverriderContext ctx);
	void exitCallsTheAssociatedClassesByOverrider(@NotNull RULECARDParser.CallsTheAssociatedClassesByOverriderContext ctx);
	void enterOneToOneFromAnotherClassAssociation(@NotNull RULECARDParser.OneToOneFromAnotherClassAssociationContext ctx);
	void exitOneToOneFromAnotherClassAssociation(@NotNull RULECARDParser.OneToOneFromAnotherClassAssociationContext ctx);
	void enterCallsTheAssociatedInterfaceWithLoop(@NotNull RULECARDParser.CallsTheAssociatedInterfaceWithLoopContext ctx);
	void exitCallsTheAssociatedInterfaceWithLoop(@NotNull RULECARDParser.CallsTheAssociatedInterfaceWithLoopContext ctx);
	/**
	 * Delegation and DelegationToRealizedInLoop are distinct context types. Neither pair is called
	 * for the other's nodes.
	 */
	void enterDelegation(@NotNull RULECARDParser.DelegationContext ctx);
	void exitDelegation(@NotNull RULECARDParser.DelegationContext ctx);
	void enterCallsAssociatedRealizedInterface(@NotNull RULECARDParser.CallsAssociatedRealizedInterfaceContext ctx);
	void exitCallsAssociatedRealizedInterface(@NotNull RULECARDParser.CallsAssociatedRealizedInterfaceContext ctx);
	void enterMethodWithAssociatedClassParameter(@NotNull RULECARDParser.MethodWithAssociatedClassParameterContext ctx);
	void exitMethodWithAssociatedClassParameter(@NotNull RULECARDParser.MethodWithAssociatedClassParameterContext ctx);
	/**
	 * An empty body is a valid implementation for pairs a listener has no use for. The walker
	 * still calls it for each matching node, at no other cost.
	 */
	void enterOneToOneFromBrotherAssociation(@NotNull RULECARDParser.OneToOneFromBrotherAssociationContext ctx);
	void exitOneToOneFromBrotherAssociation(@NotNull RULECARDParser.OneToOneFromBrotherAssociationContext ctx);
}
