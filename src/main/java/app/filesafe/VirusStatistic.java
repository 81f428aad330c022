/*
 * Tallies risk results for one group. aF 0 is skipped, aF 1 counts as high risk, and any other
 * non-zero aF counts as low risk. level and iconRes track the first non-zero aF seen and move to 1
 * once a high-risk entity arrives.
 */
package app.filesafe;

import com.tencent.wesecure.R;

import pelmelix.fg.module.qscanner.QScanResultEntity;

/**
 * 
 * 扫描发现的软件风险信息统计
 *
 */
public class VirusStatistic {

	public int highRiskCount;
	public int lowRiskCount;
	public int groupType = -1;
	public int pending = 0;
	public int level = 0;
	public int extra = 0;
	public int iconRes = R.drawable.content_icon_status_01;

	public VirusStatistic(int type) {
		this.groupType = type;
	}

	public void addEntity(QScanResultEntity entity) {
		if (entity == null)
			return;
		if (entity.aF == 0) {
			return;
		}

		// Example: aF 2 then aF 1 sets level 2 with icon 03, then level 1 with icon 04. A later aF
		// 2 leaves level at 1.
		if (level == 0 || (level > entity.aF && entity.aF == 1)) {
			level = entity.aF;
			if (level == 1) {
				iconRes = R.drawable.content_icon_status_04;
			} else {
				iconRes = R.drawable.content_icon_status_03;
			}
		}

		if (entity.aF == 1) {
			highRiskCount++;
		} else {
			lowRiskCount++;
		}
	}
}
