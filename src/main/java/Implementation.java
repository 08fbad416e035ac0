import java.util.ArrayList;

/**
 * Raises f1 for listed classes that directly implement a listed interface.
 */
public class Implementation {
	ArrayList<Class<?>> classes;

	public Implementation(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public void implementation() {
		ArrayList<Class<?>> total = new ArrayList<Class<?>>();
		for (Class<?> mycls : classes) {
			for (Class<?> intr : mycls.getInterfaces()) {
				if (!mycls.isInterface() && classes.contains(intr) && !total.contains(mycls)) {
					total.add(mycls);
				}
			}
		}

		Inheritance.raise(total);
	}
}
