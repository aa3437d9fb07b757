/**
 * Holds one public int field, which Test.setName sets to 10.
 */
class OBJ {
	public int name;
}
