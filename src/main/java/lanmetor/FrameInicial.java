/*
 * Shows a small window with a label, a text field and an "Abrir" button, laid out once by
 * initComponents from the constructor. A mouse click on the button passes the field's text to a
 * new FramePrincipal, shows it and disposes this window, so the program goes on in the new frame.
 */
package lanmetor;

/**
 * The first window. It asks for the name of the network file and opens FramePrincipal with it.
 */
public class FrameInicial extends javax.swing.JFrame {

    private static final long serialVersionUID = 1L;

    public FrameInicial() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // Closing this window by hand ends the JVM; dispose, as the click handler uses it, does
        // not, so the program keeps running with FramePrincipal.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Menu Inicial");

        jLabel1.setText("Nome do ficheiro da rede de Metro:");

        jButton1.setText("Abrir");
        // Only mouseClicked is handled, so the button reacts to a press and release with the
        // mouse; keyboard activation fires an action event that nothing here listens to.
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton1MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text field has a preferred width of 258 and may stretch without limit, with 21-pixel
        // gaps on both sides.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                    .addComponent(jButton1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Fixes the size at 316x180 and centres it: on a 1920x1080 screen x=(1920-316)/2=802 and
        // y=(1080-180)/2=450.
        setBounds((screenSize.width-316)/2, (screenSize.height-180)/2, 316, 180);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton1MouseClicked
        // The text is passed as typed, with no trimming or check, so an empty field still builds a
        // FramePrincipal.
        FramePrincipal fr1= new FramePrincipal(jTextField1.getText());
        fr1.setVisible(true);
        this.dispose();
    }//GEN-LAST:event_jButton1MouseClicked


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
}
