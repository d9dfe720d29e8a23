/*
 * Tests Subway against the six-station fixture rede.txt by capturing what it prints to System.out.
 * The helpers extremos and pares reduce route lines to "origin>destination" sets, so tests check
 * which pairs are covered without fixing each route's text. Unknown stations are run in a separate
 * JVM, because there the exit status is checked as well.
 */
package lanmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SubwayTest{
	
	static final String REDE = "src/test/resources/rede.txt";
	static final List<String> ESTACOES = Arrays.asList("Ponte", "Quinta", "Rua", "Serra", "Torre", "Vale");
	
	static String percorrer(String origem, String destino){
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush so every print reaches the buffer; finally restores System.out even if Subway
		// throws.
		System.setOut(new PrintStream(buffer, true));
		try{
			new Subway(REDE, origem, destino);
		}finally{
			System.setOut(out);
		}
		return buffer.toString();
	}
	
	/** "origem>destino" for each route line, read from its first and last names. */
	static Set<String> extremos(String rotas){
		Set<String> pares = new HashSet<String>();
		for(String rota : rotas.split("\n")){
			String[] nomes = rota.split(" ");
			// A line with a single name gives "X>X", and empty input gives one ">" entry, since
			// splitting "" yields one empty string.
			pares.add(nomes[0]+">"+nomes[nomes.length-1]);
		}
		return pares;
	}
	
	/** Every "origem>destino" pair of different stations, from the given origin only unless it is null. */
	static Set<String> pares(String origem){
		Set<String> pares = new HashSet<String>();
		for(String o : ESTACOES)
			for(String d : ESTACOES)
				if(!o.equals(d) && (origem == null || origem.equals(o)))
					pares.add(o+">"+d);
		return pares;
	}
	
	@Test
	public void rotaEntreDuasEstacoesMudaDeLinha(){
		assertEquals("Ponte A Quinta B Vale\n", percorrer("Ponte", "Vale"));
	}
	
	@Test
	public void origemSemDestinoDaRotaParaCadaOutraEstacao(){
		String rotas = percorrer("Ponte", "");
		// One route for each of the other five stations.
		assertEquals(5, rotas.split("\n").length);
		assertEquals(pares("Ponte"), extremos(rotas));
	}
	
	@Test
	public void semOrigemNemDestinoDaRotaParaCadaPar(){
		String rotas = percorrer("", "");
		// 6 stations x 5 other stations = 30 ordered pairs.
		assertEquals(30, rotas.split("\n").length);
		assertEquals(pares(null), extremos(rotas));
	}
	
	@Test
	public void estacaoInexistenteSaiComEstado3() throws Exception{
		String[][] casos = {
			{REDE, "Xpto", "Vale", "Estacao de origem inexistente"},
			{REDE, "Ponte", "Xpto", "Estacao de destino inexistente"},
			{REDE, "Xpto", "Ypto", "Estacoes inexistentes"},
			{"nao_existe.txt", "Ponte", "Vale", "Estacoes inexistentes"}};
		// Uses the running JRE and the same class path, so the child runs the same compiled
		// classes.
		String java = System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
		for(String[] caso : casos){
			Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "lanmetor.Main",
					caso[0], caso[1], caso[2]).redirectErrorStream(true).start();
			// Output is read to the end before waitFor, so a full pipe cannot block the child;
			// with stderr merged, the message is compared whichever stream it went to.
			String saida = new String(p.getInputStream().readAllBytes());
			assertEquals(caso[3]+"\n", saida);
			assertEquals(3, p.waitFor());
		}
	}
	
	@Test
	public void custoDeMudancaFazGanharUmaSoLinha(){
		// Ponte A Quinta B Serra A Torre has fewer stops but two line changes.
		assertEquals("Ponte A Quinta A Rua A Serra A Torre\n", percorrer("Ponte", "Torre"));
	}
	
	@Test
	public void estacaoEmVariasLinhasTemUmVerticePorLinha(){
		Subway sub = new Subway();
		List<String> nomes = new ArrayList<String>();
		for(Vertex v : sub.getSubwayFromTXT(REDE))
			nomes.add(v.getNome());
		// "Quinta" is expected once, alongside "Quinta - A" and "Quinta - B" for its two lines,
		// while getStations still lists each station name once.
		assertEquals(1, nomes.stream().filter(n -> n.equals("Quinta")).count());
		assertTrue(nomes.contains("Quinta - A") && nomes.contains("Quinta - B"));
		assertEquals(ESTACOES, sub.getStations());
	}
	
}
