import java.util.ArrayList;

/**
 * Raises f1 for listed classes that are the direct superclass of another listed class.
 */
public class Inherited {
	ArrayList<Class<?>> classes;

	public Inherited(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public void inherited() {
		ArrayList<Class<?>> total = new ArrayList<Class<?>>();
		for (Class<?> mycls : classes) {
			Class<?> father = mycls.getSuperclass();
			if (classes.contains(father) && !total.contains(father)) {
				total.add(father);
			}
		}

		Inheritance.raise(total);
	}
}
