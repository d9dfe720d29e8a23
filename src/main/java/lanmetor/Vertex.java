/*
 * Holds one vertex of the subway graph: its name, the edges that touch it, and the distance and
 * previous-vertex fields that Subway's search resets and updates on each run.
 */
package lanmetor;

import java.util.ArrayList;

public class Vertex{
	
	private String nome;
	private Vertex estacao_anterior;
	
	/**
	 * Infinity means not yet reached; setDistance writes this same field.
	 */
	public double distance = Double.POSITIVE_INFINITY;
	
	private ArrayList<Edge> connections = new ArrayList<Edge>();
	
	public Vertex(String nome){
		
		this.nome = nome;
		
	}
	
	public String getNome(){
		return nome;
	}
	
	public void setNome(String name){
		nome = name;
	}
	
	public double getDistance(){
		return distance;
	}
	
	public void setDistance(double dist){
		distance = dist;
	}
	
	public Vertex getEstacaoAnterior(){
		return estacao_anterior;
	}
	
	public void setEstacaoAnterior(Vertex e){
		estacao_anterior = e;
	}
	
	/**
	 * Matches by name an edge with this vertex at one end and destination at the other, in either
	 * order. Returns the first match's cost, or infinity when there is none.
	 */
	public double getConnectionCost(Vertex destination){
		Edge ed;
		for(int d = 0; d<connections.size(); d++){
			ed = connections.get(d);
			if((ed.getFirst().getNome().equals(destination.getNome()) && ed.getSecond().getNome().equals(nome)) ||
			   (ed.getFirst().getNome().equals(nome) && ed.getSecond().getNome().equals(destination.getNome()))){
				return ed.getCusto();		
			}
			
		}
		
		return Double.POSITIVE_INFINITY;
		
	}
	
	/**
	 * Returns null rather than an empty list when there are no edges; otherwise it returns the far
	 * end of each edge, once per edge, in edge order.
	 */
	public ArrayList<Vertex> getDirectStations(){
		Edge ed;
		ArrayList<Vertex> vertices = new ArrayList<Vertex>();
		if(connections.size() == 0)
			return null;
		
		for(int y = 0; y<connections.size(); y++){
			ed = connections.get(y);
			
			if(ed.getSecond().getNome().equals(nome))
				vertices.add(ed.getFirst());
			
			else
				vertices.add(ed.getSecond());
		}
		return vertices;
	}
	
	public void addConnection(Edge way){
		connections.add(way);
	}
	
	/**
	 * Compares names only: equal names give 0 and anything else -1, so it tests equality and does
	 * not order vertices.
	 */
	public int compareTo(Object ver){
		if(nome.equals( ((Vertex)ver).getNome()))
			return 0;
		return -1;
	}
	
	public ArrayList<Edge> getConnections(){
		return connections;
	}
	
}
