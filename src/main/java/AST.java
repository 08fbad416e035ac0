import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * A RULECARD parse tree without its noise: one node per rule node, named by its rule name, and one
 * per token, named by its text. The ':', ';' and EOF tokens are dropped, and a rule node whose only
 * child is a token is replaced by that token.
 */
public class AST {
	private final String name;
	private final boolean token;
	private final List<AST> children = new ArrayList<AST>();

	public AST(ParseTree tree) {
		if (tree instanceof TerminalNode) {
			name = tree.getText();
			token = true;
			return;
		}
		token = false;
		String rule = RULECARDParser.ruleNames[((RuleContext) tree).getRuleIndex()];
		for (int i = 0; i < tree.getChildCount(); i++) {
			ParseTree child = tree.getChild(i);
			if (child instanceof TerminalNode) {
				int type = ((TerminalNode) child).getSymbol().getType();
				String text = child.getText();
				if (type == Token.EOF || text.equals(":") || text.equals(";"))
					continue;
			}
			children.add(new AST(child));
		}
		if (children.size() == 1 && children.get(0).token) {
			name = children.get(0).name;
			children.clear();
		} else {
			name = rule;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		print(sb, 0);
		return sb.toString();
	}

	private void print(StringBuilder sb, int level) {
		for (int i = 0; i < level; i++)
			sb.append("  ");
		sb.append(name).append('\n');
		for (AST child : children)
			child.print(sb, level + 1);
	}
}
