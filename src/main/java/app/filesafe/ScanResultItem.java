/*
 * Selectable wrapper around a QScanResultEntity that is rebuilt from a TokenReader and identified
 * by a string key. Equality compares those keys, so an item also equals a plain string holding its
 * key.
 */
package app.filesafe;

import pelmelix.fg.module.qscanner.QScanResultEntity;

public class ScanResultItem implements TokenSerializable {
   public QScanResultEntity result;
   public boolean selected = false;
   public boolean flagged = false;
   public int sortKey = -1;
   private final String specialPrefix = "special_";
   private final String flawPrefix = "flaw_";

   public String getKey() {
      // Key priority: chk other than -1 gives "flaw_" plus chk, e.g. chk 5 gives "flaw_5"; else
      // chj other than -1 gives "special_" plus chj; else bha 0 or 1 gives packageName, bha 2
      // gives afA, and any other bha leaves the key null.
      String key = null;
      if(this.result.chk != -1) {
         key = "flaw_" + this.result.chk;
      } else if(this.result.chj != -1) {
         key = "special_" + this.result.chj;
      } else if(this.result.bha != 0 && this.result.bha != 1) {
         if(this.result.bha == 2) {
            key = this.result.afA;
         }
      } else {
         key = this.result.packageName;
      }

      return key;
   }

   @Override
   public void decodeFrom(TokenReader reader) {
      // Fields are read in a fixed order that must match the order they were written in; result is
      // replaced only after all entity reads finish, and flagged is read last.
      QScanResultEntity tmp = new QScanResultEntity();
      this.sortKey = reader.readInt();
      tmp.packageName = reader.readString();
      tmp.abg = reader.readString();
      tmp.S = reader.readString();
      tmp.versionCode = reader.readInt();
      tmp.afA = reader.readString();
      tmp.bha = reader.readInt();
      tmp.bgZ = reader.readString();
      tmp.bv = reader.readInt();
      tmp.type = reader.readInt();
      tmp.aF = reader.readInt();
      tmp.aeO = reader.readInt();
      tmp.chf = reader.readInt();
      tmp.name = reader.readString();
      tmp.label = reader.readString();
      tmp.chg = reader.readString();
      tmp.h = reader.readString();
      tmp.chh = reader.readString();
      tmp.chi = reader.readStringList();
      tmp.chj = reader.readInt();
      tmp.chk = reader.readInt();
      tmp.chn = reader.readBoolean();
      tmp.cho = reader.readBoolean();
      tmp.chl = reader.readBoolean();
      tmp.chm = reader.readBoolean();
      this.result = tmp;
      this.flagged = reader.readBoolean();
   }

   @Override
   public boolean equals(Object o) {
      boolean isEqual = false;
      if(o instanceof ScanResultItem) {
         isEqual = this.getKey().equals(((ScanResultItem)o).getKey());
      } else if(o instanceof String) {
         isEqual = this.getKey().equals((String)o);
      }

      return isEqual;
   }
}
