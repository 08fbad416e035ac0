/**
 * Decorator wrapping the inner render in bold tags: "hello" becomes "<b>hello</b>".
 */
public class BoldText extends TextDecorator {
	public BoldText(Text inner) {
		super(inner);
	}

	public String render() {
		return "<b>" + super.render() + "</b>";
	}
}
