/*
 * Drives the windows end to end: Main with no arguments shows FrameInicial, the test types the
 * network path and clicks Abrir, then picks stations in FramePrincipal's two combo boxes and
 * clicks its buttons. Clicks are synthetic MOUSE_CLICKED events dispatched on the event thread,
 * and fields are read by reflection or directly. Results come back from the text area and from
 * vertices_submetidos, arestas_submetidas, frame1 and g1. Every frame is disposed after each test.
 */
package lanmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class FramePrincipalTest {

    static final String REDE = SubwayTest.REDE;

    @After
    public void fecharJanelas() throws Exception {
        // Disposal runs on the event thread and finishes before the next test; disposed frames can
        // still appear in Frame.getFrames, which is why janela also checks isVisible.
        EventQueue.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames())
                f.dispose();
        });
    }

    /** The shown window of that class, as Main and the buttons leave it. */
    static <T extends Frame> T janela(Class<T> tipo) throws Exception {
        // The empty task waits until events already queued have run, such as Main's invokeLater
        // that creates FrameInicial, so the window exists before the search.
        EventQueue.invokeAndWait(() -> { });
        for (Frame f : Frame.getFrames())
            if (tipo.isInstance(f) && f.isVisible())
                return tipo.cast(f);
        throw new AssertionError("nenhuma janela " + tipo.getSimpleName());
    }

    static <T extends Component> T componente(Container c, Class<T> tipo, String texto) {
        for (Component filho : c.getComponents()) {
            // Depth-first search returning the first match in component order; when texto is not
            // null the match is cast to AbstractButton, so a text is only given when searching for
            // buttons.
            if (tipo.isInstance(filho) && (texto == null || texto.equals(((AbstractButton) filho).getText())))
                return tipo.cast(filho);
            if (filho instanceof Container) {
                T achado = componente((Container) filho, tipo, texto);
                if (achado != null)
                    return achado;
            }
        }
        return null;
    }

    static void clicar(JFrame janela, String texto) throws Exception {
        AbstractButton botao = componente(janela.getContentPane(), AbstractButton.class, texto);
        // Sends the click event itself because FrameInicial's button reacts only to mouseClicked;
        // invokeAndWait makes the handler finish, new windows included, before the test goes on.
        EventQueue.invokeAndWait(() -> botao.dispatchEvent(
                new MouseEvent(botao, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
    }

    static FramePrincipal abrirRede(FrameInicial inicial) throws Exception {
        componente(inicial.getContentPane(), JTextField.class, null).setText(REDE);
        clicar(inicial, "Abrir");
        return janela(FramePrincipal.class);
    }

    static Object campo(Object o, String nome) throws Exception {
        // getDeclaredField looks only at the runtime class, so the named field must be declared in
        // FramePrincipal itself.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(o);
    }

    static String calcular(FramePrincipal fp, String origem, String destino) throws Exception {
        ((JComboBox<?>) campo(fp, "jComboBox1")).setSelectedItem(origem);
        ((JComboBox<?>) campo(fp, "jComboBox2")).setSelectedItem(destino);
        clicar(fp, "Calcular");
        return componente(fp.getContentPane(), JTextArea.class, null).getText();
    }

    static FramePrincipal iniciar() throws Exception {
        Main.main(new String[0]);
        return abrirRede(janela(FrameInicial.class));
    }

    @Test
    public void abrirMostraTodasAsEstacoesNasDuasListas() throws Exception {
        FramePrincipal fp = iniciar();
        for (String combo : new String[] {"jComboBox1", "jComboBox2"}) {
            JComboBox<?> lista = (JComboBox<?>) campo(fp, combo);
            // Each list is expected to hold "N/A" first and then the six stations in ESTACOES
            // order, seven items in all.
            assertEquals("N/A", lista.getItemAt(0));
            assertEquals(SubwayTest.ESTACOES.size() + 1, lista.getItemCount());
            for (int i = 0; i < SubwayTest.ESTACOES.size(); i++)
                assertEquals(SubwayTest.ESTACOES.get(i), lista.getItemAt(i + 1));
        }
    }

    @Test
    public void calcularRotaDestacaOrigemDestinoEArestas() throws Exception {
        FramePrincipal fp = iniciar();
        assertEquals("Ponte A Quinta B Vale\n", calcular(fp, "Ponte", "Vale"));
        assertEquals(Arrays.asList("Ponte", "Vale"), fp.vertices_submetidos);
        assertTrue(fp.arestas_submetidas.containsAll(Arrays.asList("Ponte|Quinta", "Quinta|Vale")));
        assertTrue(fp.frame1.isVisible());
    }

    @Test
    public void calcularSemDestinoDaRotaParaCadaEstacao() throws Exception {
        FramePrincipal fp = iniciar();
        // With "N/A" as destination the text is expected to hold one route from Ponte to each
        // other station.
        Set<String> pares = SubwayTest.extremos(calcular(fp, "Ponte", "N/A"));
        assertTrue(pares.toString(), pares.containsAll(SubwayTest.pares("Ponte")));
        for (String par : pares)
            assertTrue(par, par.startsWith("Ponte>"));
        assertTrue(fp.frame1.isVisible());
    }

    @Test
    public void calcularSemOrigemNemDestinoDaRotaParaCadaPar() throws Exception {
        FramePrincipal fp = iniciar();
        Set<String> pares = SubwayTest.extremos(calcular(fp, "N/A", "N/A"));
        assertTrue(pares.toString(), pares.containsAll(SubwayTest.pares(null)));
    }

    @Test
    public void calcularSemOrigemPedeDados() throws Exception {
        FramePrincipal fp = iniciar();
        // A destination without an origin is expected to give this message instead of a route.
        assertEquals("Dados insuficientes para calcular caminho\n", calcular(fp, "N/A", "Vale"));
    }

    @Test
    public void apagarLimpaOTexto() throws Exception {
        FramePrincipal fp = iniciar();
        calcular(fp, "N/A", "Vale");
        clicar(fp, "Apagar");
        assertEquals("", componente(fp.getContentPane(), JTextArea.class, null).getText());
    }

    @Test
    public void voltarFechaAsJanelasEDeixaAbrirDeNovo() throws Exception {
        FramePrincipal fp = iniciar();
        calcular(fp, "Ponte", "Vale");
        clicar(fp, "Voltar");
        // After Voltar both frames must be disposed, and FrameInicial must be shown again so that
        // a new FramePrincipal can be opened.
        assertFalse(fp.isDisplayable());
        assertFalse(fp.frame1.isDisplayable());
        FramePrincipal outra = abrirRede(janela(FrameInicial.class));
        assertTrue(outra != fp);
    }

    @Test
    public void arrangeStringPathLeNomesDeUmaRotaComMudanca() {
        // The expected string pairs Ponte|Quinta and Quinta|Vale, each ending in '|', with '#'
        // before the second pair, which comes after the change from line A to line B.
        assertEquals("Ponte|Quinta|#Quinta|Vale|", FramePrincipal.arrangeStringPath("Ponte A Quinta B Vale"));
    }

    @Test
    public void grafoTemUmaArestaPorParDeEstacoesVizinhas() throws Exception {
        // Built directly, without FrameInicial or showing it, so only the graph g1 is checked.
        FramePrincipal fp = new FramePrincipal(REDE);
        assertEquals(new HashSet<String>(SubwayTest.ESTACOES), new HashSet<String>(fp.g1.getVertices()));
        assertEquals(new HashSet<String>(Arrays.asList("Ponte|Quinta", "Quinta|Rua", "Rua|Serra", "Serra|Torre",
                "Vale|Quinta", "Quinta|Serra")), new HashSet<String>(fp.g1.getEdges()));
    }
}
