package book;

/**
 * The labels of the index bar and the title of each entry. The book's own titles are not part of
 * this repository: each title here is a placeholder that names its entry.
 */
public class Chapters {
 String[] labels=new String[134];
 String[] judul=new String[134];
 public Chapters() {
  this.labels[0]="-";
  this.judul[0]="Pembukaan";
  // the search takes the number i-1 to reach entry i
  for (int i=1;i<this.labels.length;i++) {
   this.labels[i]=""+(i-1);
   this.judul[i]="Judul nomor "+(i-1);
  }
 }
}
