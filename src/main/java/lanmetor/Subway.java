/*
 * Builds a weighted subway graph from a text file and prints cheapest routes between stations.
 * getSubwayFromTXT fills the subway, lines and vertexes lists and returns one plain vertex per
 * station plus one "station - line" vertex per line the station lies on. createConnections must
 * run next, because it reads those lists to add cost-1 ride edges and costlier transfer edges.
 * createShortcut runs a Dijkstra-style search that uses the shortest_path field as its visited
 * set, so that list must be empty before each search. getShortestPath turns the route into text,
 * and arrangePathName tidies it for printing.
 */
package lanmetor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class Subway {
	
	private ArrayList<Vertex> shortest_path = new ArrayList<Vertex>(); //Representa o menor caminho
	private ArrayList<Vertex> stations = new ArrayList<Vertex>(); //Representa as estacoes do metro
	private ArrayList<String> lines = new ArrayList<String>(); //Representa as linhas do metro
	private ArrayList<String> vertexes = new ArrayList<String>(); //Representa vertices do metro
	private ArrayList<String> subway = new ArrayList<String>(); //Representa a forma como o metro está dividido
	private ArrayList<Edge> edges = new ArrayList<Edge>(); //Arestas/ Conexoes do metro
	
	/**
	 * Prints one route when both names resolve, and every route from the origin when only the
	 * destination is empty. It prints every ordered pair of distinct stations when both are empty;
	 * any other case prints which name was not found and ends the process with status 3.
	 */
	public Subway(String txt, String origem, String destino){
		
		Vertex v1, v2;
		
		ArrayList<Vertex> final_vertex = getSubwayFromTXT(txt);
		createConnections(final_vertex);
		stations = final_vertex;
		v1 = getVertex(stations, origem);
		v2 = getVertex(stations, destino);
		
		if(v1 != null && v2 != null){
			shortest_path = createShortcut(final_vertex,v1,v2);
			String path = getShortestPath();
			path = arrangePathName(path);
			System.out.print(path+"\n");
		}
		else if(v1 != null && "".equals(destino)){
			String path;
			for(int m = 0; m < vertexes.size() ; m++){
				if(!vertexes.get(m).equals(v1.getNome())){
					Vertex v3 = getVertex(stations, vertexes.get(m));
					shortest_path = createShortcut(final_vertex,v1,v3);
					path = getShortestPath();
					path = arrangePathName(path);
					System.out.print(path+"\n");
					// createShortcut adds to shortest_path as its visited set, so the list is
					// emptied before the next search.
					shortest_path.clear();
				}		
			}
		}
		else if("".equals(destino) && "".equals(origem)){
			String path;
			for(int m = 0; m < vertexes.size(); m++){
				for(int z = 0; z < vertexes.size(); z++){
					if(!vertexes.get(m).equals(vertexes.get(z))){
						Vertex v4 = getVertex(stations, vertexes.get(m));
						Vertex v5 = getVertex(stations, vertexes.get(z));
						shortest_path = createShortcut(final_vertex,v4,v5);
						path = getShortestPath();
						path = arrangePathName(path);
						System.out.print(path+"\n");
						shortest_path.clear();	
					}
				}
			}
		}
		else{
			if(v1 == null && v2 != null){
				System.out.print("Estacao de origem inexistente\n");
			}
			else if(v1 != null && v2 == null){
				System.out.print("Estacao de destino inexistente\n");
			}
			else{
				System.out.print("Estacoes inexistentes\n");
			}
			System.exit(3);
		}	
	}
	
	public Subway(){
		
	}
	
	/**
	 * The first line of the file is skipped. Each later line is a line name followed by
	 * space-separated station names; a line without a space is skipped too. A missing file returns
	 * a single vertex named "ERRO" instead of throwing.
	 */
	public ArrayList<Vertex> getSubwayFromTXT(String filename){
		BufferedReader reader = null;
		ArrayList<Vertex> st = new ArrayList<Vertex>();
		Vertex v1 = new Vertex("");
		
		try {
			reader = new BufferedReader(new FileReader(new File(filename)));
			
			int firstLine = 0;
			String line;
			
			while ((line = reader.readLine()) != null) { //Leitura do ficheiro txt
				
				String nome_linha = ""; //Representa o nome de uma linha de metro
				
				int k = 0;
				
				// A data line with no space, such as an empty line, holds no stations and is skipped.
				if(firstLine != 0 && line.contains(" ")){
					
					// The line name runs up to the first space.
					while(line.substring(k,k+1).compareTo(" ") != 0){
						nome_linha += line.substring(k,k+1);
						k ++;		
					}
					subway.add(line);
					lines.add(nome_linha);
					
					for(int i = k+1; i < line.length(); i++){	
						String nome= ""; //Representa o nome de uma estacao (pode representar estacoes de ligacao)
						int o;
						for(o = i; line.substring(o, o+1).compareTo(" ") != 0;o++){
							nome += line.substring(o,o+1);
							if(o+1 == line.length())
								break;	
						}
						
						// alreadyPresent returns 0 when the name is found, so a non-zero result
						// means the vertex is new; only a new plain station is also recorded in
						// vertexes.
						if(alreadyPresent(st,nome) != 0){ //Evitar estacoes duplicadas
							v1 = new Vertex(nome);
							st.add(v1);
							vertexes.add(nome);
						}
							
						if(alreadyPresent(st,nome+" - "+nome_linha) != 0){
							v1 = new Vertex(nome+" - "+nome_linha);
							st.add(v1);
						
						}
						// Resuming at o lets the loop's i++ skip the space that ended this name;
						// for "L1 A B", k is 2, "A" ends at the space at index 4 and "B" starts at
						// 5.
						i = o;
					}
					
				}
				else
					firstLine = 1;
				

			}
		} catch (FileNotFoundException e) { //Excecao a filename nao existir
			st.clear();
			v1 = new Vertex("ERRO");
			st.add(v1);
			return st;
		} catch (IOException e){
			// Other read errors are only printed, and whatever was parsed before the error is
			// still returned.
			e.printStackTrace();
		}finally{
			try{
				if (reader != null)
					reader.close();
			} catch (IOException e){
				e.printStackTrace();
			}
		}

		return st;
	}
	
	/**
	 * Adds cost-1 edges between consecutive "name - line" vertices of each line. It then links
	 * every "name - line" vertex to its plain station with the cost from returnPrice. Each Edge
	 * goes into the edges list and registers itself with both of its vertices.
	 */
	public void createConnections(ArrayList<Vertex> v){

		Edge ed;
		ArrayList<Vertex> temp = new ArrayList<Vertex>();
		int check = 0;
		int ind = 0;
		String linha = ""; //Nome de uma linha de metro
		Vertex v1, v2;

		//Exemplo : [Lotus - Westgate Gateway Alameda]
		
		for(int o = 0; o < v.size(); o++){			
			temp.add(v.get(o));
		}
		
		ArrayList<ArrayList<String>> temp_conn = new ArrayList<ArrayList<String>>(); //Para as estacoes de ligacao
		
		// For each station, temp loses the plain vertex, and temp_conn collects the names that
		// start with the station followed by " -", which are its per-line vertices; q is reset to
		// -1 after a removal so the scan restarts at index 0.
		for(int n = 0; n < vertexes.size(); n++){
			ArrayList<String> temp_lines = new ArrayList<String>();
			for(int q = 0; q < temp.size(); q++){
				
				if(temp.get(q).getNome().equals(vertexes.get(n))){ //Estacoes normais
					temp.remove(q);
					q = -1;
				}
				
				else if( temp.get(q).getNome().contains(vertexes.get(n))  && temp.get(q).getNome().indexOf(vertexes.get(n)) == 0 && (vertexes.get(n).length() + 2) <= temp.get(q).getNome().length() && 
				(temp.get(q).getNome().length() == vertexes.get(n).length() || temp.get(q).getNome().substring(vertexes.get(n).length()+1,vertexes.get(n).length()+2).equals("-")) ) 
					temp_lines.add(temp.get(q).getNome()); //Estacoes de ligacao
				
			}
			temp_conn.add(temp_lines); //Ligacoes entre estacoes normais e de ligacao
		}
		
		for(int q = 0; q < subway.size(); q++){
			ind = 0;
			
			check = subway.get(q).indexOf(" ");
			linha = subway.get(q).substring(0, check);
			
			// check sits on the space before the current name, and the next space lies at
			// check+ind+1. Each pass links the current name's line vertex to the next name's, then
			// moves check to that space. For "L1 A B C" this adds A-B and B-C under L1 and stops
			// at C, which has no following space.
			while(ind != -1){
				String nome = "";
				String nome2 = "";
				ind = subway.get(q).substring(check+1).indexOf(" ");
				if(ind != -1){
				nome = subway.get(q).substring(check+1, check+ind+1);
				v1 = getVertex(v,nome+" - "+linha);
				int ind2 = subway.get(q).substring(check+ind).indexOf(" ");
				if(ind2 != -1){
					// aux starts just after the space, and the loop reads up to the following
					// space or the end of the line to get the next name.
					String aux = subway.get(q).substring(check+ind+2,subway.get(q).length());
					int k = 0;
					
					while(!(aux.substring(k,k+1).equals(" "))){ //Encontrar possiveis nomes compostos
						
						nome2  = nome2 + aux.substring(k,k+1);
						k++;
						
						if(k+1 > aux.length())
							break;
						}
					v2 = getVertex(v,nome2+" - "+linha);
					ed = new Edge(v1,v2,1);
					edges.add(ed);					
				}
				else{
					nome2 = subway.get(q).substring(check+ind+2,subway.get(q).length());
					v2 = getVertex(v,nome2+" - "+linha);
					ed = new Edge(v1,v2,1);
					edges.add(ed);
				
				}
				check += ind + 1;
				}
				
				
			}
			
			
		}
		
		// Each per-line vertex is linked to its plain station using the same prefix test as the
		// first pass. returnPrice is recomputed for each link, but these links never change it,
		// because both ends share a first word.
		for(int q = 0; q < vertexes.size(); q++){
			for(int m = 0; m < temp_conn.size(); m++){
				
				for(int l = 0; l < temp_conn.get(m).size(); l++){
					
					if(temp_conn.get(m).get(l).contains(vertexes.get(q)) && temp_conn.get(m).get(l).indexOf(vertexes.get(q)) == 0 && (vertexes.get(q).length() + 1) <= temp_conn.get(m).get(l).length() && 
					(temp_conn.get(m).get(l).length() == vertexes.get(q).length() || temp_conn.get(m).get(l).substring(vertexes.get(q).length()+1,vertexes.get(q).length()+2).equals("-")) ){
						
						v1 = getVertex(v, temp_conn.get(m).get(l));
						v2 = getVertex(v, vertexes.get(q));
						
						int price = returnPrice();
						
						edges.add(new Edge(v1,v2,price));
					}
					
				}
				
			}
		}
		
	}
	
	/**
	 * Returns the cheapest route from or to dest in travel order, rebuilt by following previous
	 * stations back from the last vertex visited. Distances and previous links in v are reset
	 * first, but shortest_path must already be empty; if or has no connections, the result is just
	 * [or].
	 */
	public ArrayList<Vertex> createShortcut(ArrayList<Vertex> v, Vertex or, Vertex dest){
		
		shortest_path.add(or);
		Vertex v2;
		Vertex v1 = null;
			
		v = cleanStations(v);

		v1 = or;
		v1.setDistance(0);
		// comp stays infinite, so the test below only admits vertices with a real edge to v1,
		// since getConnectionCost returns infinity otherwise.
		double comp = Double.POSITIVE_INFINITY;
		
		ArrayList<Vertex> connections = v1.getDirectStations();
		if(connections == null || connections.size() == 0){
		}
			
		else{
			connections = setPreviousStation(connections,or);
			
		
			while(!v1.getNome().equals(dest.getNome())){
				v2 = null;
				
				// Distances of unvisited vertices are relaxed through v1, and the one with the
				// smallest distance becomes the next v1; on ties the earliest in v wins.
				for(int y = 0; y < v.size(); y++){
					
					
					if(alreadyPresent(shortest_path,v.get(y).getNome()) != 0){ //Estacoes que ainda não foram atingidas
						if(v2 == null)
							v2 = v.get(y);
						
						if((v1.getDistance() + v1.getConnectionCost(v.get(y))) < v.get(y).getDistance() && v1.getConnectionCost(v.get(y)) < comp){ //Ligacao direta com custo menor
							v.get(y).setDistance(v1.getDistance() + v1.getConnectionCost(v.get(y)) ); //Adiciona o custo ponderado a distância
							v.get(y).setEstacaoAnterior(v1); //Adiciona a estacao anterior
						}
						
						if(v.get(y).getDistance() < v2.getDistance())
							v2 = v.get(y);

					
					}
					
				}
				
				v1 = v2;		
				shortest_path.add(v1);
				
			}
		}
		
		
		
		ArrayList<Vertex> temp = new ArrayList<Vertex>();
		
		// Inserting at the front while walking back makes the list run from or to dest.
		for(v1 = shortest_path.get(shortest_path.size()-1); v1 != null; v1 = v1.getEstacaoAnterior() ){
			temp.add(0, v1);
		}
		
		return temp;
			
	}
	
	/**
	 * Reads the shortest_path field, which must hold a route from createShortcut, and builds text
	 * such as "A - L1 B - L1 C". The text is the origin, then the line suffix and station name for
	 * each new station reached on a line vertex.
	 */
	public String getShortestPath(){
		
		ArrayList<String> caminho = new ArrayList<String>();
		
		String path = "";
		
		String current_line = "";
		
		int indice = 0;
		
		int p = 0;
		
		for(p = 0; p< vertexes.size(); p++){
			if(shortest_path.get(0).getNome().equals(vertexes.get(p)))
				path = shortest_path.get(0).getNome().substring(0,vertexes.get(p).length());
		}
		
		int j;
		// caminho gets the station names along the route with consecutive repeats dropped. For A,
		// A - L1, B - L1, C - L1, C it holds [A, B, C], since the final plain vertex fails the
		// prefix test.
		for(int i = 0; i < shortest_path.size(); i++){
			for(j = 0; j < vertexes.size(); j++){
				
				if(shortest_path.get(i).getNome().contains(vertexes.get(j))){ //Evitar duplicados
					if(i == 0){
						int aux = shortest_path.get(i).getNome().indexOf("-");
						if(aux == -1 && ((shortest_path.get(i).getNome().length() == vertexes.get(j).length()))){
							caminho.add(shortest_path.get(i).getNome().substring(0,vertexes.get(j).length()));
						}
						else if(aux != -1 && ((shortest_path.get(i).getNome().substring(0,aux-1).length() == vertexes.get(j).length()))){
							caminho.add(shortest_path.get(i).getNome().substring(0,vertexes.get(j).length()));
						}
					}
					if( shortest_path.get(i).getNome().indexOf(vertexes.get(j)) == 0 && (vertexes.get(j).length() + 2) <= shortest_path.get(i).getNome().length() && 
					(shortest_path.get(i).getNome().length() == vertexes.get(j).length() || shortest_path.get(i).getNome().substring(vertexes.get(j).length()+1,vertexes.get(j).length()+2).equals("-")) 
					&& caminho.size() > 0 && !caminho.get(caminho.size()-1).equals(shortest_path.get(i).getNome().substring(0,vertexes.get(j).length()))) 
						caminho.add(shortest_path.get(i).getNome().substring(0,vertexes.get(j).length()));
				}
			}
		}
		
		int k;
		
		// The last element, the plain destination, is skipped because it was reached through its
		// line vertex. current_line keeps the suffix of the latest line vertex, such as " - L1". A
		// station is appended only when it differs from caminho[indice], so in the example A is
		// not repeated while B and C are added.
		for(int i = 0; i<shortest_path.size()-1; i++){
			
			for(j=0; j<lines.size(); j++){
				if(shortest_path.get(i).getNome().contains(lines.get(j))){
					for(k=0; k<vertexes.size(); k++){
						if(shortest_path.get(i).getNome().contains(vertexes.get(k))  && shortest_path.get(i).getNome().indexOf(vertexes.get(k)) == 0 && (vertexes.get(k).length() + 2) <= shortest_path.get(i).getNome().length() && 
						( shortest_path.get(i).getNome().length() == vertexes.get(k).length() || shortest_path.get(i).getNome().substring(vertexes.get(k).length()+1,vertexes.get(k).length()+2).equals("-")) ){
							if(!current_line.equals(shortest_path.get(i).getNome().substring(vertexes.get(k).length(), shortest_path.get(i).getNome().length())))	//Entra na condicao CASO esteja numa nova estacao de ligacao	
								current_line = shortest_path.get(i).getNome().substring(vertexes.get(k).length(), shortest_path.get(i).getNome().length());
							break;
						}
					}
					break;	
				}
			}
			
			for(k=0; k<vertexes.size(); k++){
				if(shortest_path.get(i).getNome().contains(vertexes.get(k))  && shortest_path.get(i).getNome().indexOf(vertexes.get(k)) == 0 && (vertexes.get(k).length() + 2) <= shortest_path.get(i).getNome().length() && 
				(shortest_path.get(i).getNome().length() == vertexes.get(k).length() || shortest_path.get(i).getNome().substring(vertexes.get(k).length()+1,vertexes.get(k).length()+2).equals("-"))){
					if(!shortest_path.get(i).getNome().substring(0,vertexes.get(k).length()).equals(caminho.get(indice))){
						path = path + current_line + " " + shortest_path.get(i).getNome().substring(0, vertexes.get(k).length());
						indice ++;
						break;
					}
				}
			}
			
			
		
		}
		
		return path;
		
	}
	
	//Permite apagar o "- " dos nomes
	
	public String arrangePathName(String path){
		// For "A - L1 B" the result is "A L1 B"; the search restarts after each removal until no
		// "- " remains.
		String temp = path;
		int ind = 0;
		while(ind != -1){	
			ind = temp.indexOf("- ");
			if(ind != -1)
				temp = temp.substring(0,ind)+temp.substring(ind+2,temp.length());
		}
		return temp;
	}
	
	/**
	 * Returns the first vertex whose name matches exactly, or null; the constructor relies on null
	 * to report unknown stations.
	 */
	public Vertex getVertex(ArrayList<Vertex> verts, String nome){
		for(int q = 0; q < verts.size(); q++){
			if(verts.get(q).getNome().equals(nome))
				return verts.get(q);
		}
		return null;
		
	}
	
	/**
	 * Returns 0 when a vertex has this name and -1 otherwise, so callers test != 0 for absence.
	 */
	public int alreadyPresent(ArrayList<Vertex> vert, String name){
		for(int y = 0; y < vert.size(); y++){
			if(name.equals(vert.get(y).getNome())){
				return 0;
			}
		}
		return -1;
	}
	
	public ArrayList<Vertex> cleanStations(ArrayList<Vertex> v){
		for(int m = 0; m < v.size(); m++){
			v.get(m).setDistance(Double.POSITIVE_INFINITY);
			v.get(m).setEstacaoAnterior(null);
		}
		
		return v;
	}
	
	/**
	 * Points each given vertex back at v; relaxation in createShortcut may later overwrite these
	 * links.
	 */
	public ArrayList<Vertex> setPreviousStation(ArrayList<Vertex> connections, Vertex v){
		for(int o = 0; o < connections.size(); o++){
			connections.get(o).setEstacaoAnterior(v);
		}
		
		return connections;
	}
	
	/**
	 * Counts the distinct unordered pairs of first words joined by an edge, skipping edges whose
	 * ends share a first word, and adds 1. With only "L1 A B C" loaded, A-B and B-C give 3, so one
	 * transfer costs more than those two rides together.
	 */
	public int returnPrice(){
		
		ArrayList<Edge> eds = new ArrayList<Edge>();
		Vertex v1, v2;
		boolean already = false;
		
		for(int m = 0; m < edges.size(); m++){
			Vertex origem = edges.get(m).getFirst();
			Vertex destino = edges.get(m).getSecond();
			String or = "";
			String dest = "";
			int indice = 0;
			indice = origem.getNome().indexOf(" ");
			
			
			if(indice != -1)
				or = origem.getNome().substring(0,indice);
			else
				or = origem.getNome();
			
			indice = destino.getNome().indexOf(" ");
			if(indice != -1)
				dest = destino.getNome().substring(0,indice);
			else
				dest = destino.getNome();
			
			for(int q = 0; q < eds.size(); q++){
				v1 = eds.get(q).getFirst();
				v2 = eds.get(q).getSecond();
				String o = "";
				String d = "";
				indice = v1.getNome().indexOf(" ");
				
				if(indice != -1)
					o = v1.getNome().substring(0,indice);
				else
					o = v1.getNome();
				
				indice = v2.getNome().indexOf(" ");
				if(indice != -1)
					d = v2.getNome().substring(0,indice);
				else
					d = v2.getNome();
				
				if((o.equals(or) && d.equals(dest)) || (o.equals(dest) && d.equals(or))){
					already = true;
					break;
				}
			}
			
			if(!(or.equals(dest)) && !already)
				eds.add(edges.get(m));
			already = false;
		}
		
		return eds.size()+1;
	}
	
	/**
	 * Returns the internal vertexes list itself, so changes made by a caller affect this Subway.
	 */
	public ArrayList<String> getStations(){
		return vertexes;
	}
	
	public void setshortest_path(ArrayList<Vertex> path){
		shortest_path = path;
	}
	
	public ArrayList<Edge> getArestas(){
		return edges;
	}
	
}
