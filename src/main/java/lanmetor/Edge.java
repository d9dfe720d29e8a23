package lanmetor;

/**
 * A connection between two vertices. It registers itself with both of them, so each vertex knows
 * its connections.
 */
public class Edge{
	
	private Vertex first;
	private Vertex second;
	private double custo;
	
	public Edge(Vertex first, Vertex second, double custo){
		
		this.first = first;
		this.second = second;
		this.custo = custo;
		// Both ends get this edge, so a vertex passed as both first and second receives it twice.
		first.addConnection(this);
		second.addConnection(this);
		
	}
	
	public Vertex getFirst(){
		return first;
	}
	
	public Vertex getSecond(){
		return second;
	}
	
	public double getCusto(){
		return custo;
	}
	
}
