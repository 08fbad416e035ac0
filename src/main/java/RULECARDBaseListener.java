import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * This class provides an empty implementation of {@link RULECARDListener},
 * which can be extended to create a listener which only needs to handle a subset
 * of the available methods.
 */
public class RULECARDBaseListener implements RULECARDListener {
	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyToSameClassAssociation(@NotNull RULECARDParser.OneToManyToSameClassAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyToSameClassAssociation(@NotNull RULECARDParser.OneToManyToSameClassAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodWithAssociatedInterfaceParameter(@NotNull RULECARDParser.MethodWithAssociatedInterfaceParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodWithAssociatedInterfaceParameter(@NotNull RULECARDParser.MethodWithAssociatedInterfaceParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyFromByImplementer(@NotNull RULECARDParser.DepedencyFromByImplementerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyFromByImplementer(@NotNull RULECARDParser.DepedencyFromByImplementerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyFromManyAssociatedClass(@NotNull RULECARDParser.DepedencyFromManyAssociatedClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyFromManyAssociatedClass(@NotNull RULECARDParser.DepedencyFromManyAssociatedClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterInheritance(@NotNull RULECARDParser.InheritanceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitInheritance(@NotNull RULECARDParser.InheritanceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyFromAnyAssociation(@NotNull RULECARDParser.OneToManyFromAnyAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyFromAnyAssociation(@NotNull RULECARDParser.OneToManyFromAnyAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOverridden(@NotNull RULECARDParser.OverriddenContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOverridden(@NotNull RULECARDParser.OverriddenContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterNotInterface(@NotNull RULECARDParser.NotInterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitNotInterface(@NotNull RULECARDParser.NotInterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterManyToOneFromRealizingAssociation(@NotNull RULECARDParser.ManyToOneFromRealizingAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitManyToOneFromRealizingAssociation(@NotNull RULECARDParser.ManyToOneFromRealizingAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromAssociatedOverrider(@NotNull RULECARDParser.CalledFromAssociatedOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromAssociatedOverrider(@NotNull RULECARDParser.CalledFromAssociatedOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneToSelfAssociation(@NotNull RULECARDParser.OneToOneToSelfAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneToSelfAssociation(@NotNull RULECARDParser.OneToOneToSelfAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyToAssociation(@NotNull RULECARDParser.OneToManyToAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyToAssociation(@NotNull RULECARDParser.OneToManyToAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneFromRealizingAssociation(@NotNull RULECARDParser.OneToOneFromRealizingAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneFromRealizingAssociation(@NotNull RULECARDParser.OneToOneFromRealizingAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromAssociatedClassesInLoop(@NotNull RULECARDParser.CalledFromAssociatedClassesInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromAssociatedClassesInLoop(@NotNull RULECARDParser.CalledFromAssociatedClassesInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsAssociatedInterface(@NotNull RULECARDParser.CallsAssociatedInterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsAssociatedInterface(@NotNull RULECARDParser.CallsAssociatedInterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyFromByOverrider(@NotNull RULECARDParser.DepedencyFromByOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyFromByOverrider(@NotNull RULECARDParser.DepedencyFromByOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneToBrotherAssociation(@NotNull RULECARDParser.OneToOneToBrotherAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneToBrotherAssociation(@NotNull RULECARDParser.OneToOneToBrotherAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyToByOverridden(@NotNull RULECARDParser.DepedencyToByOverriddenContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyToByOverridden(@NotNull RULECARDParser.DepedencyToByOverriddenContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterImplemented(@NotNull RULECARDParser.ImplementedContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitImplemented(@NotNull RULECARDParser.ImplementedContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneToInterfaceAssociation(@NotNull RULECARDParser.OneToOneToInterfaceAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneToInterfaceAssociation(@NotNull RULECARDParser.OneToOneToInterfaceAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyFromAnotherClass(@NotNull RULECARDParser.DepedencyFromAnotherClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyFromAnotherClass(@NotNull RULECARDParser.DepedencyFromAnotherClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedency(@NotNull RULECARDParser.DepedencyContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedency(@NotNull RULECARDParser.DepedencyContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledMethod(@NotNull RULECARDParser.CalledMethodContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledMethod(@NotNull RULECARDParser.CalledMethodContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterPublicClass(@NotNull RULECARDParser.PublicClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitPublicClass(@NotNull RULECARDParser.PublicClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledByRealizer(@NotNull RULECARDParser.CalledByRealizerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledByRealizer(@NotNull RULECARDParser.CalledByRealizerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledByAnotherClassWithCallerParameter(@NotNull RULECARDParser.CalledByAnotherClassWithCallerParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledByAnotherClassWithCallerParameter(@NotNull RULECARDParser.CalledByAnotherClassWithCallerParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneToAnotherClassAssociation(@NotNull RULECARDParser.OneToOneToAnotherClassAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneToAnotherClassAssociation(@NotNull RULECARDParser.OneToOneToAnotherClassAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodTurnType(@NotNull RULECARDParser.MethodTurnTypeContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodTurnType(@NotNull RULECARDParser.MethodTurnTypeContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyToAnyAssociation(@NotNull RULECARDParser.OneToManyToAnyAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyToAnyAssociation(@NotNull RULECARDParser.OneToManyToAnyAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyFromAssociation(@NotNull RULECARDParser.OneToManyFromAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyFromAssociation(@NotNull RULECARDParser.OneToManyFromAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterConstructorType(@NotNull RULECARDParser.ConstructorTypeContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitConstructorType(@NotNull RULECARDParser.ConstructorTypeContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsTheAssociatedClassesInLoop(@NotNull RULECARDParser.CallsTheAssociatedClassesInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsTheAssociatedClassesInLoop(@NotNull RULECARDParser.CallsTheAssociatedClassesInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyToByOverrider(@NotNull RULECARDParser.DepedencyToByOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyToByOverrider(@NotNull RULECARDParser.DepedencyToByOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromOverrider(@NotNull RULECARDParser.CalledFromOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromOverrider(@NotNull RULECARDParser.CalledFromOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyToManyAssociatedClass(@NotNull RULECARDParser.DepedencyToManyAssociatedClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyToManyAssociatedClass(@NotNull RULECARDParser.DepedencyToManyAssociatedClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOverriding(@NotNull RULECARDParser.OverridingContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOverriding(@NotNull RULECARDParser.OverridingContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromOvrrriderWithCallerParameter(@NotNull RULECARDParser.CalledFromOvrrriderWithCallerParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromOvrrriderWithCallerParameter(@NotNull RULECARDParser.CalledFromOvrrriderWithCallerParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodWithAnotherClassParameter(@NotNull RULECARDParser.MethodWithAnotherClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodWithAnotherClassParameter(@NotNull RULECARDParser.MethodWithAnotherClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneFromAssociationNoTo(@NotNull RULECARDParser.OneToOneFromAssociationNoToContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneFromAssociationNoTo(@NotNull RULECARDParser.OneToOneFromAssociationNoToContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromAssociatedDest(@NotNull RULECARDParser.CalledFromAssociatedDestContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromAssociatedDest(@NotNull RULECARDParser.CalledFromAssociatedDestContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterRole(@NotNull RULECARDParser.RoleContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitRole(@NotNull RULECARDParser.RoleContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterManyToOneFromSonAssociation(@NotNull RULECARDParser.ManyToOneFromSonAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitManyToOneFromSonAssociation(@NotNull RULECARDParser.ManyToOneFromSonAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromAssociatedRealizer(@NotNull RULECARDParser.CalledFromAssociatedRealizerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromAssociatedRealizer(@NotNull RULECARDParser.CalledFromAssociatedRealizerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDepedencyToByImplementer(@NotNull RULECARDParser.DepedencyToByImplementerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDepedencyToByImplementer(@NotNull RULECARDParser.DepedencyToByImplementerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterConstructorWithAnotherClassParameter(@NotNull RULECARDParser.ConstructorWithAnotherClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitConstructorWithAnotherClassParameter(@NotNull RULECARDParser.ConstructorWithAnotherClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterInterface(@NotNull RULECARDParser.InterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitInterface(@NotNull RULECARDParser.InterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterImplementedMethodWithAnotherClassParameter(@NotNull RULECARDParser.ImplementedMethodWithAnotherClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitImplementedMethodWithAnotherClassParameter(@NotNull RULECARDParser.ImplementedMethodWithAnotherClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneToRealizedAssociation(@NotNull RULECARDParser.OneToOneToRealizedAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneToRealizedAssociation(@NotNull RULECARDParser.OneToOneToRealizedAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneFromInterfaceAssociation(@NotNull RULECARDParser.OneToOneFromInterfaceAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneFromInterfaceAssociation(@NotNull RULECARDParser.OneToOneFromInterfaceAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsItsAssociatedFatherWithLoop(@NotNull RULECARDParser.CallsItsAssociatedFatherWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsItsAssociatedFatherWithLoop(@NotNull RULECARDParser.CallsItsAssociatedFatherWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodcall(@NotNull RULECARDParser.MethodcallContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodcall(@NotNull RULECARDParser.MethodcallContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterImplementedMethodCallsItself(@NotNull RULECARDParser.ImplementedMethodCallsItselfContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitImplementedMethodCallsItself(@NotNull RULECARDParser.ImplementedMethodCallsItselfContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsFatherByOverriderInCondition(@NotNull RULECARDParser.CallsFatherByOverriderInConditionContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsFatherByOverriderInCondition(@NotNull RULECARDParser.CallsFatherByOverriderInConditionContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromOneAssociatedClassesWithLoop(@NotNull RULECARDParser.CalledFromOneAssociatedClassesWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromOneAssociatedClassesWithLoop(@NotNull RULECARDParser.CalledFromOneAssociatedClassesWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodType(@NotNull RULECARDParser.MethodTypeContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodType(@NotNull RULECARDParser.MethodTypeContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsTheSameClass(@NotNull RULECARDParser.CallsTheSameClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsTheSameClass(@NotNull RULECARDParser.CallsTheSameClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyToRealizedAssociation(@NotNull RULECARDParser.OneToManyToRealizedAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyToRealizedAssociation(@NotNull RULECARDParser.OneToManyToRealizedAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsTheAssociatedClasses(@NotNull RULECARDParser.CallsTheAssociatedClassesContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsTheAssociatedClasses(@NotNull RULECARDParser.CallsTheAssociatedClassesContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyToFatherAssociation(@NotNull RULECARDParser.OneToManyToFatherAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyToFatherAssociation(@NotNull RULECARDParser.OneToManyToFatherAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsAnotherClassWithCallerParameter(@NotNull RULECARDParser.CallsAnotherClassWithCallerParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsAnotherClassWithCallerParameter(@NotNull RULECARDParser.CallsAnotherClassWithCallerParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledByAssociatedSonWithLoop(@NotNull RULECARDParser.CalledByAssociatedSonWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledByAssociatedSonWithLoop(@NotNull RULECARDParser.CalledByAssociatedSonWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledMethodInLoop(@NotNull RULECARDParser.CalledMethodInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledMethodInLoop(@NotNull RULECARDParser.CalledMethodInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsHisFather(@NotNull RULECARDParser.CallsHisFatherContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsHisFather(@NotNull RULECARDParser.CallsHisFatherContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodCallInLoop(@NotNull RULECARDParser.MethodCallInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodCallInLoop(@NotNull RULECARDParser.MethodCallInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterImplementation(@NotNull RULECARDParser.ImplementationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitImplementation(@NotNull RULECARDParser.ImplementationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDelegationToRealizedInLoop(@NotNull RULECARDParser.DelegationToRealizedInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDelegationToRealizedInLoop(@NotNull RULECARDParser.DelegationToRealizedInLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodWithAssociatedSourceParameter(@NotNull RULECARDParser.MethodWithAssociatedSourceParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodWithAssociatedSourceParameter(@NotNull RULECARDParser.MethodWithAssociatedSourceParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterNoDepedency(@NotNull RULECARDParser.NoDepedencyContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitNoDepedency(@NotNull RULECARDParser.NoDepedencyContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToManyToPrivateAssociation(@NotNull RULECARDParser.OneToManyToPrivateAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToManyToPrivateAssociation(@NotNull RULECARDParser.OneToManyToPrivateAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledFromAssociatedClasses(@NotNull RULECARDParser.CalledFromAssociatedClassesContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledFromAssociatedClasses(@NotNull RULECARDParser.CalledFromAssociatedClassesContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterReturnsACopyOfTheSameClassByImplementer(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassByImplementerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitReturnsACopyOfTheSameClassByImplementer(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassByImplementerContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsOvrriddenMethodInItsSubclass(@NotNull RULECARDParser.CallsOvrriddenMethodInItsSubclassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsOvrriddenMethodInItsSubclass(@NotNull RULECARDParser.CallsOvrriddenMethodInItsSubclassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterReturnsACopyOfTheSameClass(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitReturnsACopyOfTheSameClass(@NotNull RULECARDParser.ReturnsACopyOfTheSameClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterNonPublicClass(@NotNull RULECARDParser.NonPublicClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitNonPublicClass(@NotNull RULECARDParser.NonPublicClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterR(@NotNull RULECARDParser.RContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitR(@NotNull RULECARDParser.RContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCalledBySonThatImplementsAnotherClass(@NotNull RULECARDParser.CalledBySonThatImplementsAnotherClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCalledBySonThatImplementsAnotherClass(@NotNull RULECARDParser.CalledBySonThatImplementsAnotherClassContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterInherited(@NotNull RULECARDParser.InheritedContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitInherited(@NotNull RULECARDParser.InheritedContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsTheAssociatedClassesByOverrider(@NotNull RULECARDParser.CallsTheAssociatedClassesByOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsTheAssociatedClassesByOverrider(@NotNull RULECARDParser.CallsTheAssociatedClassesByOverriderContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneFromAnotherClassAssociation(@NotNull RULECARDParser.OneToOneFromAnotherClassAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneFromAnotherClassAssociation(@NotNull RULECARDParser.OneToOneFromAnotherClassAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsTheAssociatedInterfaceWithLoop(@NotNull RULECARDParser.CallsTheAssociatedInterfaceWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsTheAssociatedInterfaceWithLoop(@NotNull RULECARDParser.CallsTheAssociatedInterfaceWithLoopContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDelegation(@NotNull RULECARDParser.DelegationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDelegation(@NotNull RULECARDParser.DelegationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCallsAssociatedRealizedInterface(@NotNull RULECARDParser.CallsAssociatedRealizedInterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCallsAssociatedRealizedInterface(@NotNull RULECARDParser.CallsAssociatedRealizedInterfaceContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodWithAssociatedClassParameter(@NotNull RULECARDParser.MethodWithAssociatedClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodWithAssociatedClassParameter(@NotNull RULECARDParser.MethodWithAssociatedClassParameterContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOneToOneFromBrotherAssociation(@NotNull RULECARDParser.OneToOneFromBrotherAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOneToOneFromBrotherAssociation(@NotNull RULECARDParser.OneToOneFromBrotherAssociationContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterEveryRule(@NotNull ParserRuleContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitEveryRule(@NotNull ParserRuleContext ctx) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void visitTerminal(@NotNull TerminalNode node) {
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void visitErrorNode(@NotNull ErrorNode node) {
	}
}
