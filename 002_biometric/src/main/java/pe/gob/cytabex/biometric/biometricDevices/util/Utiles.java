package pe.gob.cytabex.biometric.biometricDevices.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class Utiles {

    public Image getImagenVentana(String pathImage){
          return Toolkit.getDefaultToolkit().getImage(getClass().getResource(pathImage));
     }

    public ImageIcon getImagenlabel(String pathImage){
         return  new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(pathImage)));
          }
     public String htmlMesaje(String mensaje, boolean ok){
         String msj;
         String color;
         
         if(ok){
         color = "blue";
         }else{
         color = "red";
         }
          msj = "<html><font color='"+color+"'>"+mensaje+"</color></html>";
         return msj;
     }

    public void mostrarMensaje(Component parentComponent, String mensaje, String title,int messageType){
          JOptionPane.showMessageDialog(parentComponent, mensaje, title, messageType);
          }
     
    public boolean isExisteFile(String path){
          boolean result = false;
          File directory = new File(path);
          
          if ( directory.exists() ) { result = true;}
          return result;
      
      }
    
}
