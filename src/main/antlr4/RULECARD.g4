grammar RULECARD;

r : role+ EOF ;

role : DP ':' (
      oneToManyToSameClassAssociation
    | methodWithAssociatedInterfaceParameter
    | depedencyFromByImplementer
    | depedencyFromManyAssociatedClass
    | inheritance
    | oneToManyFromAnyAssociation
    | overridden
    | notInterface
    | manyToOneFromRealizingAssociation
    | calledFromAssociatedOverrider
    | oneToOneToSelfAssociation
    | oneToManyToAssociation
    | oneToOneFromRealizingAssociation
    | calledFromAssociatedClassesInLoop
    | callsAssociatedInterface
    | depedencyFromByOverrider
    | oneToOneToBrotherAssociation
    | depedencyToByOverridden
    | implemented
    | oneToOneToInterfaceAssociation
    | depedencyFromAnotherClass
    | depedency
    | calledMethod
    | publicClass
    | calledByRealizer
    | calledByAnotherClassWithCallerParameter
    | oneToOneToAnotherClassAssociation
    | methodTurnType
    | oneToManyToAnyAssociation
    | oneToManyFromAssociation
    | constructorType
    | callsTheAssociatedClassesInLoop
    | depedencyToByOverrider
    | calledFromOverrider
    | depedencyToManyAssociatedClass
    | overriding
    | calledFromOvrrriderWithCallerParameter
    | methodWithAnotherClassParameter
    | oneToOneFromAssociationNoTo
    | calledFromAssociatedDest
    | manyToOneFromSonAssociation
    | calledFromAssociatedRealizer
    | depedencyToByImplementer
    | constructorWithAnotherClassParameter
    | interface
    | implementedMethodWithAnotherClassParameter
    | oneToOneToRealizedAssociation
    | oneToOneFromInterfaceAssociation
    | callsItsAssociatedFatherWithLoop
    | methodcall
    | implementedMethodCallsItself
    | callsFatherByOverriderInCondition
    | calledFromOneAssociatedClassesWithLoop
    | methodType
    | callsTheSameClass
    | oneToManyToRealizedAssociation
    | callsTheAssociatedClasses
    | oneToManyToFatherAssociation
    | callsAnotherClassWithCallerParameter
    | calledByAssociatedSonWithLoop
    | calledMethodInLoop
    | callsHisFather
    | methodCallInLoop
    | implementation
    | delegationToRealizedInLoop
    | methodWithAssociatedSourceParameter
    | noDepedency
    | oneToManyToPrivateAssociation
    | calledFromAssociatedClasses
    | returnsACopyOfTheSameClassByImplementer
    | callsOvrriddenMethodInItsSubclass
    | returnsACopyOfTheSameClass
    | nonPublicClass
    | calledBySonThatImplementsAnotherClass
    | inherited
    | callsTheAssociatedClassesByOverrider
    | oneToOneFromAnotherClassAssociation
    | callsTheAssociatedInterfaceWithLoop
    | delegation
    | callsAssociatedRealizedInterface
    | methodWithAssociatedClassParameter
    | oneToOneFromBrotherAssociation
    )+ ';' ;

oneToManyToSameClassAssociation : 'OneToManyToSameClassAssociation' ;
methodWithAssociatedInterfaceParameter : 'MethodWithAssociatedInterfaceParameter' ;
depedencyFromByImplementer : 'DepedencyFromByImplementer' ;
depedencyFromManyAssociatedClass : 'DepedencyFromManyAssociatedClass' ;
inheritance : 'Inheritance' ;
oneToManyFromAnyAssociation : 'OneToManyFromAnyAssociation' ;
overridden : 'Overridden' ;
notInterface : 'NotInterface' ;
manyToOneFromRealizingAssociation : 'ManyToOneFromRealizingAssociation' ;
calledFromAssociatedOverrider : 'CalledFromAssociatedOverrider' ;
oneToOneToSelfAssociation : 'OneToOneToSelfAssociation' ;
oneToManyToAssociation : 'OneToManyToAssociation' ;
oneToOneFromRealizingAssociation : 'OneToOneFromRealizingAssociation' ;
calledFromAssociatedClassesInLoop : 'CalledFromAssociatedClassesInLoop' ;
callsAssociatedInterface : 'CallsAssociatedInterface' ;
depedencyFromByOverrider : 'DepedencyFromByOverrider' ;
oneToOneToBrotherAssociation : 'OneToOneToBrotherAssociation' ;
depedencyToByOverridden : 'DepedencyToByOverridden' ;
implemented : 'Implemented' ;
oneToOneToInterfaceAssociation : 'OneToOneToInterfaceAssociation' ;
depedencyFromAnotherClass : 'DepedencyFromAnotherClass' ;
depedency : 'Depedency' ;
calledMethod : 'CalledMethod' ;
publicClass : 'PublicClass' ;
calledByRealizer : 'CalledByRealizer' ;
calledByAnotherClassWithCallerParameter : 'CalledByAnotherClassWithCallerParameter' ;
oneToOneToAnotherClassAssociation : 'OneToOneToAnotherClassAssociation' ;
methodTurnType : 'MethodTurnType' ;
oneToManyToAnyAssociation : 'OneToManyToAnyAssociation' ;
oneToManyFromAssociation : 'OneToManyFromAssociation' ;
constructorType : 'ConstructorType' ;
callsTheAssociatedClassesInLoop : 'CallsTheAssociatedClassesInLoop' ;
depedencyToByOverrider : 'DepedencyToByOverrider' ;
calledFromOverrider : 'CalledFromOverrider' ;
depedencyToManyAssociatedClass : 'DepedencyToManyAssociatedClass' ;
overriding : 'Overriding' ;
calledFromOvrrriderWithCallerParameter : 'CalledFromOvrrriderWithCallerParameter' ;
methodWithAnotherClassParameter : 'MethodWithAnotherClassParameter' ;
oneToOneFromAssociationNoTo : 'OneToOneFromAssociationNoTo' ;
calledFromAssociatedDest : 'CalledFromAssociatedDest' ;
manyToOneFromSonAssociation : 'ManyToOneFromSonAssociation' ;
calledFromAssociatedRealizer : 'CalledFromAssociatedRealizer' ;
depedencyToByImplementer : 'DepedencyToByImplementer' ;
constructorWithAnotherClassParameter : 'ConstructorWithAnotherClassParameter' ;
interface : 'Interface' ;
implementedMethodWithAnotherClassParameter : 'ImplementedMethodWithAnotherClassParameter' ;
oneToOneToRealizedAssociation : 'OneToOneToRealizedAssociation' ;
oneToOneFromInterfaceAssociation : 'OneToOneFromInterfaceAssociation' ;
callsItsAssociatedFatherWithLoop : 'CallsItsAssociatedFatherWithLoop' ;
methodcall : 'Methodcall' ;
implementedMethodCallsItself : 'ImplementedMethodCallsItself' ;
callsFatherByOverriderInCondition : 'CallsFatherByOverriderInCondition' ;
calledFromOneAssociatedClassesWithLoop : 'CalledFromOneAssociatedClassesWithLoop' ;
methodType : 'MethodType' ;
callsTheSameClass : 'CallsTheSameClass' ;
oneToManyToRealizedAssociation : 'OneToManyToRealizedAssociation' ;
callsTheAssociatedClasses : 'CallsTheAssociatedClasses' ;
oneToManyToFatherAssociation : 'OneToManyToFatherAssociation' ;
callsAnotherClassWithCallerParameter : 'CallsAnotherClassWithCallerParameter' ;
calledByAssociatedSonWithLoop : 'CalledByAssociatedSonWithLoop' ;
calledMethodInLoop : 'CalledMethodInLoop' ;
callsHisFather : 'CallsHisFather' ;
methodCallInLoop : 'MethodCallInLoop' ;
implementation : 'Implementation' ;
delegationToRealizedInLoop : 'DelegationToRealizedInLoop' ;
methodWithAssociatedSourceParameter : 'MethodWithAssociatedSourceParameter' ;
noDepedency : 'NoDepedency' ;
oneToManyToPrivateAssociation : 'OneToManyToPrivateAssociation' ;
calledFromAssociatedClasses : 'CalledFromAssociatedClasses' ;
returnsACopyOfTheSameClassByImplementer : 'ReturnsACopyOfTheSameClassByImplementer' ;
callsOvrriddenMethodInItsSubclass : 'CallsOvrriddenMethodInItsSubclass' ;
returnsACopyOfTheSameClass : 'ReturnsACopyOfTheSameClass' ;
nonPublicClass : 'NonPublicClass' ;
calledBySonThatImplementsAnotherClass : 'CalledBySonThatImplementsAnotherClass' ;
inherited : 'Inherited' ;
callsTheAssociatedClassesByOverrider : 'CallsTheAssociatedClassesByOverrider' ;
oneToOneFromAnotherClassAssociation : 'OneToOneFromAnotherClassAssociation' ;
callsTheAssociatedInterfaceWithLoop : 'CallsTheAssociatedInterfaceWithLoop' ;
delegation : 'Delegation' ;
callsAssociatedRealizedInterface : 'CallsAssociatedRealizedInterface' ;
methodWithAssociatedClassParameter : 'MethodWithAssociatedClassParameter' ;
oneToOneFromBrotherAssociation : 'OneToOneFromBrotherAssociation' ;

DP : [a-zA-Z_] [a-zA-Z_0-9]* ;
WS : [ \t\r\n]+ -> skip ;
