/*
 * Loads one source tree into the quality tables in three passes over the parsed files. The first
 * pass gives each type declaration, nested ones included, a list_class row and records its
 * generated id and its qualified name. The second stores fields and methods under those ids, with
 * loop, branch and line counts. The third walks every stored method and constructor body for calls
 * and object creations, linking each call by lower-cased name to the stored methods. Ids are kept
 * in identity maps keyed by the parsed nodes, so the passes must run in this order over the same
 * unit objects, and all writes go through MysqlCon's shared connection, which is not closed here.
 */
package QualityCalculation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ParserConfiguration.LanguageLevel;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.ConditionalExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.ObjectCreationExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.DoStmt;
import com.github.javaparser.ast.stmt.ForEachStmt;
import com.github.javaparser.ast.stmt.ForStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.stmt.SwitchStmt;
import com.github.javaparser.ast.stmt.WhileStmt;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.WildcardType;

/**
 * Parses a project's Java sources and stores its types, members and method bodies in the quality
 * tables, in the forms that the checkers read.
 */
public class generalFunction {

	/**
	 * Parses every .java file below folder. Every type is stored first, with its fields and
	 * methods, then the method bodies, so that a call can name a method of any parsed type. A file
	 * that does not parse is reported and skipped.
	 */
	public static void readAndSaveInDB(String folder) {
		// Files are parsed at the Java 17 language level, and one that fails at that level is
		// skipped like any other parse failure.
		JavaParser parser = new JavaParser(new ParserConfiguration().setLanguageLevel(LanguageLevel.JAVA_17));
		List<CompilationUnit> units = new ArrayList<CompilationUnit>();
		// Keyed by identity, so each unit finds its own lines even when two units hold equal code.
		Map<CompilationUnit, String[]> sources = new IdentityHashMap<CompilationUnit, String[]>();
		try (Stream<Path> walk = Files.walk(Paths.get(folder))) {
			// Paths are sorted, so the ids, and which type wins a shared simple name in qualified,
			// come out the same on every run over the same tree.
			for (Path p : walk.filter(f -> f.toString().endsWith(".java")).sorted().collect(Collectors.toList())) {
				String code = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
				ParseResult<CompilationUnit> result = parser.parse(code);
				if (result.isSuccessful() && result.getResult().isPresent()) {
					units.add(result.getResult().get());
					// The pattern splits on any of the three line endings, and the limit of -1
					// keeps trailing empty lines, so index n - 1 holds source line n as the parser
					// numbers it.
					sources.put(result.getResult().get(), code.split("\r\n|\r|\n", -1));
				} else {
					System.err.println("Skipped, does not parse: " + p + " " + result.getProblems());
				}
			}
		} catch (IOException e) {
			// A failed walk or read returns before any row is written, so the tables keep whatever
			// they held.
			e.printStackTrace();
			return;
		}

		// qualified maps a simple name to the first fully qualified name seen for it;
		// methodsByName maps a lower-cased name to the ids of every stored method and constructor
		// with that name, across all classes and overloads.
		Connection conn = MysqlCon.getInstance().conn;
		Map<String, String> qualified = new HashMap<String, String>();
		Map<TypeDeclaration<?>, Integer> classIds = new IdentityHashMap<TypeDeclaration<?>, Integer>();
		Map<CallableDeclaration<?>, Integer> methodIds = new IdentityHashMap<CallableDeclaration<?>, Integer>();
		Map<String, List<Integer>> methodsByName = new HashMap<String, List<Integer>>();
		try {
			PreparedStatement insClass = conn.prepareStatement("INSERT INTO list_class (class_name) VALUES (?)", Statement.RETURN_GENERATED_KEYS);
			for (CompilationUnit cu : units) {
				// findAll also reaches nested and local types, each with its own row; the stored
				// name is simple and lower-cased, so two Shape types in different packages give
				// two rows both named shape.
				for (TypeDeclaration<?> t : cu.findAll(TypeDeclaration.class)) {
					insClass.setString(1, t.getNameAsString().toLowerCase());
					classIds.put(t, insert(insClass));
					// A local class has no fully qualified name and maps to its own simple name.
					qualified.putIfAbsent(t.getNameAsString(), t.getFullyQualifiedName().orElse(t.getNameAsString()));
				}
			}

			PreparedStatement insField = conn.prepareStatement("INSERT INTO list_field (field_name, field_class_id, field_type, field_visibility) VALUES (?, ?, ?, ?)");
			PreparedStatement insMethod = conn.prepareStatement("INSERT INTO list_method (method_class_id, method_name, num_of_iterations, num_of_selections, lines_of_code) VALUES (?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
			for (CompilationUnit cu : units) {
				for (TypeDeclaration<?> t : cu.findAll(TypeDeclaration.class)) {
					// Every type here got an id in the first pass, so the lookup cannot miss; only
					// direct members are read, and a nested type's members are stored under its
					// own id when findAll reaches it.
					int classId = classIds.get(t);
					for (BodyDeclaration<?> member : t.getMembers()) {
						if (member instanceof FieldDeclaration) {
							FieldDeclaration field = (FieldDeclaration) member;
							// One row per declarator: Shape a, b; gives rows a and b with the same
							// type and visibility.
							for (VariableDeclarator v : field.getVariables()) {
								insField.setString(1, v.getNameAsString());
								insField.setInt(2, classId);
								// The top-level type is passed with argument false and stays as
								// written, then is lower-cased with all whitespace removed:
								// ArrayList<Shape> in package geo becomes arraylist<geo.shape>.
								insField.setString(3, typeText(v.getType(), qualified, false).toLowerCase().replaceAll("\\s", ""));
								// A field with no access modifier gets an empty string.
								insField.setString(4, field.getAccessSpecifier().asString());
								insField.executeUpdate();
							}
						} else if (member instanceof MethodDeclaration || member instanceof ConstructorDeclaration) {
							CallableDeclaration<?> method = (CallableDeclaration<?>) member;
							// An abstract or interface method has no body and gets 0 for every
							// count below.
							BlockStmt body = method instanceof MethodDeclaration
									? ((MethodDeclaration) method).getBody().orElse(null)
									: ((ConstructorDeclaration) method).getBody();
							// A constructor is stored under its class name, so Group's constructor
							// becomes group.group.
							String name = method instanceof MethodDeclaration ? method.getNameAsString() : t.getNameAsString();
							insMethod.setInt(1, classId);
							insMethod.setString(2, name.toLowerCase());
							// Loops are counted anywhere under the body, lambdas included: a for
							// loop with a while inside gives 2.
							insMethod.setInt(3, body == null ? 0 : body.findAll(ForStmt.class).size() + body.findAll(ForEachStmt.class).size()
									+ body.findAll(WhileStmt.class).size() + body.findAll(DoStmt.class).size());
							// Each if counts once, so if ... else if ... gives 2; switch
							// statements and ?: expressions count one each.
							insMethod.setInt(4, body == null ? 0 : body.findAll(IfStmt.class).size() + body.findAll(SwitchStmt.class).size()
									+ body.findAll(ConditionalExpr.class).size());
							insMethod.setInt(5, linesOfCode(body, sources.get(cu)));
							int methodId = insert(insMethod);
							methodIds.put(method, methodId);
							methodsByName.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<Integer>()).add(methodId);
						}
					}
				}
			}

			PreparedStatement insCall = conn.prepareStatement("INSERT INTO call_expressions (expression_method_id, first_expression, second_expression) VALUES (?, ?, ?)");
			PreparedStatement insCalls = conn.prepareStatement("INSERT INTO method_calls (class_id, method_id, method_calls, parameters) VALUES (?, ?, ?, ?)");
			PreparedStatement insRelation = conn.prepareStatement("INSERT INTO method_method_relations (method_id, calling_method_id, parameters) VALUES (?, ?, ?)");
			PreparedStatement insCreation = conn.prepareStatement("INSERT INTO method_expression (expression_method_id, expression_second) VALUES (?, ?)");
			// IdentityHashMap iterates in no fixed order, so rows of different methods are not
			// written in source order; the rows of one method keep their order.
			for (Map.Entry<CallableDeclaration<?>, Integer> entry : methodIds.entrySet()) {
				CallableDeclaration<?> method = entry.getKey();
				int methodId = entry.getValue();
				// The method came from its type's member list, so its parent is that type, which
				// has an id.
				int classId = classIds.get(method.getParentNode().get());
				// Nested calls are taken apart: items.get(i).draw() gives a draw call on
				// items.get(i) and a get call on items.
				for (MethodCallExpr call : method.findAll(MethodCallExpr.class)) {
					// An unqualified call stores an empty receiver; this.items.add(s) stores
					// items, while this.foo() keeps this.
					String receiver = call.getScope().map(Node::toString).orElse("");
					if (receiver.startsWith("this."))
						receiver = receiver.substring(5);
					// Every argument's text is followed by a comma: update(this) gives this, and a
					// call without arguments gives an empty string.
					String parameters = call.getArguments().stream().map(a -> a + ",").collect(Collectors.joining());
					insCall.setInt(1, methodId);
					insCall.setString(2, receiver);
					insCall.setString(3, call.getNameAsString());
					insCall.executeUpdate();
					insCalls.setInt(1, classId);
					insCalls.setInt(2, methodId);
					insCalls.setString(3, call.getNameAsString().toLowerCase());
					insCalls.setString(4, parameters);
					insCalls.executeUpdate();
					// The link is by lower-cased name alone: a draw() call gets a row to every
					// stored method named draw in any class, whatever its parameters, and a call
					// such as println with no stored method gets none. The caller goes in
					// method_id, each callee in calling_method_id.
					for (int called : methodsByName.getOrDefault(call.getNameAsString().toLowerCase(), List.of())) {
						insRelation.setInt(1, methodId);
						insRelation.setInt(2, called);
						insRelation.setString(3, parameters);
						insRelation.executeUpdate();
					}
				}
				// Only creations inside methods and constructors are seen; one in a field
				// initializer is not recorded.
				for (ObjectCreationExpr creation : method.findAll(ObjectCreationExpr.class)) {
					insCreation.setInt(1, methodId);
					// The simple type name, lower-cased and without type arguments, then the
					// arguments as written: new Group(3, v) gives group(3, v), new
					// ArrayList<Shape>() gives arraylist().
					insCreation.setString(2, creation.getType().getNameAsString().toLowerCase() + "("
							+ creation.getArguments().stream().map(Expression::toString).collect(Collectors.joining(", ")) + ")");
					insCreation.executeUpdate();
				}
			}
		} catch (SQLException e) {
			// Rows already written stay, and the rest of the load is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * The statement must be prepared with RETURN_GENERATED_KEYS; the first generated key of the
	 * inserted row is returned.
	 */
	private static int insert(PreparedStatement insert) throws SQLException {
		insert.executeUpdate();
		try (ResultSet keys = insert.getGeneratedKeys()) {
			keys.next();
			return keys.getInt(1);
		}
	}

	/**
	 * The declared type as written, with a type argument that names a parsed type written with its
	 * package: ArrayList<Shape> gives ArrayList<geo.Shape>.
	 */
	private static String typeText(Type type, Map<String, String> qualified, boolean argument) {
		// An array keeps the argument flag for its component: as a type argument Shape[] becomes
		// geo.Shape[].
		if (type.isArrayType())
			return typeText(type.asArrayType().getComponentType(), qualified, argument) + "[]";
		if (type.isWildcardType()) {
			WildcardType w = type.asWildcardType();
			// Bounds are joined with no space, as in ?extendsgeo.Shape, the same form the caller
			// gets once it strips whitespace.
			return "?" + w.getExtendedType().map(b -> "extends" + typeText(b, qualified, true)).orElse("")
					+ w.getSuperType().map(b -> "super" + typeText(b, qualified, true)).orElse("");
		}
		// Primitive and other non-class types are returned as written.
		if (!type.isClassOrInterfaceType())
			return type.asString();
		ClassOrInterfaceType c = type.asClassOrInterfaceType();
		String name = c.getNameWithScope();
		// Only a bare name used as a type argument is looked up; a scoped name such as
		// java.util.List, and a name no parsed type has, such as String, are left as written.
		if (argument && !c.getScope().isPresent() && qualified.containsKey(name))
			name = qualified.get(name);
		if (c.getTypeArguments().isPresent())
			name += c.getTypeArguments().get().stream().map(a -> typeText(a, qualified, true)).collect(Collectors.joining(",", "<", ">"));
		return name;
	}

	/** Lines inside the body's braces that hold code: blank, brace-only and comment lines are not counted. */
	private static int linesOfCode(BlockStmt body, String[] lines) {
		if (body == null || !body.getRange().isPresent())
			return 0;
		// Range lines are 1-based and lines is 0-based, so index i reads source line i + 1: the
		// loop covers only the lines strictly between the opening and closing brace lines, and
		// code sharing a line with either brace is not counted.
		int begin = body.getRange().get().begin.line, end = body.getRange().get().end.line;
		if (begin == end)
			return body.getStatements().isEmpty() ? 0 : 1;
		int count = 0;
		for (int i = begin; i < end - 1; i++) {
			String code = lines[i].trim();
			// Braces, semicolons and whitespace are removed first, so } or }; counts nothing.
			// Example: show's lines // shown once, if (v != null) {, v.update(this);, } and Group
			// g = new Group(3, v); give 3.
			if (!code.replaceAll("[{};\\s]", "").isEmpty() && !code.startsWith("//") && !code.startsWith("/*") && !code.startsWith("*"))
				count++;
		}
		return count;
	}
}
