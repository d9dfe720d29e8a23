package lanmetor;

/**
 * Starts the program. With no arguments it opens the first window. Otherwise the arguments are
 * the network file, the origin and the destination; a name left out counts as "".
 */
public class Main{
	
	public static void main(String[] args){
		
		if(args.length == 0){
			// Swing windows are built on the event dispatch thread.
			java.awt.EventQueue.invokeLater(new Runnable(){
				public void run(){
					new FrameInicial().setVisible(true);
				}
			});
			return;
		}
		
		// A missing origin or destination becomes "", which Subway takes as no station given.
		String origem = args.length > 1 ? args[1] : "";
		String destino = args.length > 2 ? args[2] : "";
		new Subway(args[0], origem, destino);
		
	}
	
}
