/**
 * Main builds one OBJ and discards it; setName writes 10 to its name.
 */
public class Test {
	public void  setName(OBJ obj){
		obj.name=10;
	}
	 
	public static void main(String[] args) {
		new OBJ();
 
	}
 
}
