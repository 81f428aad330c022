/*
 * Declares 1933 public int constants, and each one's value equals the number in its own name.
 * Taken together, the values cover 20000 to 20090, 25000 to 25139, 26000 to 27178, 27192 to 27447,
 * 28000 to 28238, 28271 to 28277 and 28369 to 28387 with no gaps, plus the two values 29998 and
 * 29999. The class has no methods and no instance state, so callers only read these fields. Each
 * field is a compile-time constant, and Java copies its value into every class that reads it when
 * that class is compiled, so a changed value reaches callers only after they are recompiled. The
 * blocks do not appear in numeric order, and no two constants share a value.
 */
package app.filesafe;

import java.io.Serializable;

/**
 * Being final, the class cannot be subclassed. With no instance fields, a serialized instance
 * holds only its class description, because static fields are never written to the stream. No
 * serialVersionUID is declared, so the serialization runtime computes one from the class's shape,
 * and that computation includes public static fields. Adding, removing or renaming any constant
 * below therefore changes the computed UID, and the reader then rejects older serialized instances
 * with InvalidClassException. Since no constructor is written, the compiler supplies a public
 * no-argument one.
 */
public final class ConstantValues implements Serializable {
    public static final int CODE_26727 = 26727;
    public static final int CODE_26728 = 26728;
    public static final int CODE_26729 = 26729;
    public static final int CODE_26730 = 26730;
    public static final int CODE_26731 = 26731;
    public static final int CODE_26732 = 26732;
    public static final int CODE_26733 = 26733;
    public static final int CODE_26734 = 26734;
    public static final int CODE_26735 = 26735;
    public static final int CODE_26736 = 26736;
    public static final int CODE_26737 = 26737;
    public static final int CODE_26738 = 26738;
    public static final int CODE_26739 = 26739;
    public static final int CODE_26740 = 26740;
    public static final int CODE_26741 = 26741;
    public static final int CODE_26742 = 26742;
    public static final int CODE_26743 = 26743;
    public static final int CODE_26744 = 26744;
    public static final int CODE_26745 = 26745;
    public static final int CODE_26746 = 26746;
    public static final int CODE_26747 = 26747;
    public static final int CODE_26748 = 26748;
    public static final int CODE_26749 = 26749;
    public static final int CODE_26750 = 26750;
    public static final int CODE_26751 = 26751;
    public static final int CODE_26752 = 26752;

    public static final int CODE_26701 = 26701;
    public static final int CODE_26702 = 26702;
    public static final int CODE_26703 = 26703;
    public static final int CODE_26704 = 26704;
    public static final int CODE_26705 = 26705;
    public static final int CODE_26706 = 26706;
    public static final int CODE_26707 = 26707;
    public static final int CODE_26708 = 26708;
    public static final int CODE_26709 = 26709;
    public static final int CODE_26710 = 26710;
    public static final int CODE_26711 = 26711;
    public static final int CODE_26712 = 26712;
    public static final int CODE_26713 = 26713;
    public static final int CODE_26714 = 26714;
    public static final int CODE_26715 = 26715;
    public static final int CODE_26716 = 26716;
    public static final int CODE_26717 = 26717;
    public static final int CODE_26718 = 26718;
    public static final int CODE_26719 = 26719;
    public static final int CODE_26720 = 26720;
    public static final int CODE_26721 = 26721;
    public static final int CODE_26722 = 26722;
    public static final int CODE_26723 = 26723;
    public static final int CODE_26724 = 26724;
    public static final int CODE_26725 = 26725;
    public static final int CODE_26726 = 26726;

    public static final int CODE_26779 = 26779;
    public static final int CODE_26780 = 26780;
    public static final int CODE_26781 = 26781;
    public static final int CODE_26782 = 26782;
    public static final int CODE_26783 = 26783;
    public static final int CODE_26784 = 26784;
    public static final int CODE_26785 = 26785;
    public static final int CODE_26786 = 26786;
    public static final int CODE_26787 = 26787;
    public static final int CODE_26788 = 26788;
    public static final int CODE_26789 = 26789;
    public static final int CODE_26790 = 26790;
    public static final int CODE_26791 = 26791;
    public static final int CODE_26792 = 26792;
    public static final int CODE_26793 = 26793;
    public static final int CODE_26794 = 26794;
    public static final int CODE_26795 = 26795;
    public static final int CODE_26796 = 26796;
    public static final int CODE_26797 = 26797;
    public static final int CODE_26798 = 26798;
    public static final int CODE_26799 = 26799;
    public static final int CODE_26800 = 26800;
    public static final int CODE_26801 = 26801;
    public static final int CODE_26802 = 26802;
    public static final int CODE_26803 = 26803;
    public static final int CODE_26804 = 26804;

    public static final int CODE_26753 = 26753;
    public static final int CODE_26754 = 26754;
    public static final int CODE_26755 = 26755;
    public static final int CODE_26756 = 26756;
    public static final int CODE_26757 = 26757;
    public static final int CODE_26758 = 26758;
    public static final int CODE_26759 = 26759;
    public static final int CODE_26760 = 26760;
    public static final int CODE_26761 = 26761;
    public static final int CODE_26762 = 26762;
    public static final int CODE_26763 = 26763;
    public static final int CODE_26764 = 26764;
    public static final int CODE_26765 = 26765;
    public static final int CODE_26766 = 26766;
    public static final int CODE_26767 = 26767;
    public static final int CODE_26768 = 26768;
    public static final int CODE_26769 = 26769;
    public static final int CODE_26770 = 26770;
    public static final int CODE_26771 = 26771;
    public static final int CODE_26772 = 26772;
    public static final int CODE_26773 = 26773;
    public static final int CODE_26774 = 26774;
    public static final int CODE_26775 = 26775;
    public static final int CODE_26776 = 26776;
    public static final int CODE_26777 = 26777;
    public static final int CODE_26778 = 26778;

    public static final int CODE_26831 = 26831;
    public static final int CODE_26832 = 26832;
    public static final int CODE_26833 = 26833;
    public static final int CODE_26834 = 26834;
    public static final int CODE_26835 = 26835;
    public static final int CODE_26836 = 26836;
    public static final int CODE_26837 = 26837;
    public static final int CODE_26838 = 26838;
    public static final int CODE_26839 = 26839;
    public static final int CODE_26840 = 26840;
    public static final int CODE_26841 = 26841;
    public static final int CODE_26842 = 26842;
    public static final int CODE_26843 = 26843;
    public static final int CODE_26844 = 26844;
    public static final int CODE_26845 = 26845;
    public static final int CODE_26846 = 26846;
    public static final int CODE_26847 = 26847;
    public static final int CODE_26848 = 26848;
    public static final int CODE_26849 = 26849;
    public static final int CODE_26850 = 26850;
    public static final int CODE_26851 = 26851;
    public static final int CODE_26852 = 26852;
    public static final int CODE_26853 = 26853;
    public static final int CODE_26854 = 26854;
    public static final int CODE_26855 = 26855;
    public static final int CODE_26856 = 26856;

    public static final int CODE_26805 = 26805;
    public static final int CODE_26806 = 26806;
    public static final int CODE_26807 = 26807;
    public static final int CODE_26808 = 26808;
    public static final int CODE_26809 = 26809;
    public static final int CODE_26810 = 26810;
    public static final int CODE_26811 = 26811;
    public static final int CODE_26812 = 26812;
    public static final int CODE_26813 = 26813;
    public static final int CODE_26814 = 26814;
    public static final int CODE_26815 = 26815;
    public static final int CODE_26816 = 26816;
    public static final int CODE_26817 = 26817;
    public static final int CODE_26818 = 26818;
    public static final int CODE_26819 = 26819;
    public static final int CODE_26820 = 26820;
    public static final int CODE_26821 = 26821;
    public static final int CODE_26822 = 26822;
    public static final int CODE_26823 = 26823;
    public static final int CODE_26824 = 26824;
    public static final int CODE_26825 = 26825;
    public static final int CODE_26826 = 26826;
    public static final int CODE_26827 = 26827;
    public static final int CODE_26828 = 26828;
    public static final int CODE_26829 = 26829;
    public static final int CODE_26830 = 26830;

    public static final int CODE_26883 = 26883;
    public static final int CODE_26884 = 26884;
    public static final int CODE_26885 = 26885;
    public static final int CODE_26886 = 26886;
    public static final int CODE_26887 = 26887;
    public static final int CODE_26888 = 26888;
    public static final int CODE_26889 = 26889;
    public static final int CODE_26890 = 26890;
    public static final int CODE_26891 = 26891;
    public static final int CODE_26892 = 26892;
    public static final int CODE_26893 = 26893;
    public static final int CODE_26894 = 26894;
    public static final int CODE_26895 = 26895;
    public static final int CODE_26896 = 26896;
    public static final int CODE_26897 = 26897;
    public static final int CODE_26898 = 26898;
    public static final int CODE_26899 = 26899;
    public static final int CODE_26900 = 26900;
    public static final int CODE_26901 = 26901;
    public static final int CODE_26902 = 26902;
    public static final int CODE_26903 = 26903;
    public static final int CODE_26904 = 26904;
    public static final int CODE_26905 = 26905;
    public static final int CODE_26906 = 26906;
    public static final int CODE_26907 = 26907;
    public static final int CODE_26908 = 26908;

    public static final int CODE_26857 = 26857;
    public static final int CODE_26858 = 26858;
    public static final int CODE_26859 = 26859;
    public static final int CODE_26860 = 26860;
    public static final int CODE_26861 = 26861;
    public static final int CODE_26862 = 26862;
    public static final int CODE_26863 = 26863;
    public static final int CODE_26864 = 26864;
    public static final int CODE_26865 = 26865;
    public static final int CODE_26866 = 26866;
    public static final int CODE_26867 = 26867;
    public static final int CODE_26868 = 26868;
    public static final int CODE_26869 = 26869;
    public static final int CODE_26870 = 26870;
    public static final int CODE_26871 = 26871;
    public static final int CODE_26872 = 26872;
    public static final int CODE_26873 = 26873;
    public static final int CODE_26874 = 26874;
    public static final int CODE_26875 = 26875;
    public static final int CODE_26876 = 26876;
    public static final int CODE_26877 = 26877;
    public static final int CODE_26878 = 26878;
    public static final int CODE_26879 = 26879;
    public static final int CODE_26880 = 26880;
    public static final int CODE_26881 = 26881;
    public static final int CODE_26882 = 26882;

    public static final int CODE_26935 = 26935;
    public static final int CODE_26936 = 26936;
    public static final int CODE_26937 = 26937;
    public static final int CODE_26938 = 26938;
    public static final int CODE_26939 = 26939;
    public static final int CODE_26940 = 26940;
    public static final int CODE_26941 = 26941;
    public static final int CODE_26942 = 26942;
    public static final int CODE_26943 = 26943;
    public static final int CODE_26944 = 26944;
    public static final int CODE_26945 = 26945;
    public static final int CODE_26946 = 26946;
    public static final int CODE_26947 = 26947;
    public static final int CODE_26948 = 26948;
    public static final int CODE_26949 = 26949;
    public static final int CODE_26950 = 26950;
    public static final int CODE_26951 = 26951;
    public static final int CODE_26952 = 26952;
    public static final int CODE_26953 = 26953;
    public static final int CODE_26954 = 26954;
    public static final int CODE_26955 = 26955;
    public static final int CODE_26956 = 26956;
    public static final int CODE_26957 = 26957;
    public static final int CODE_26958 = 26958;
    public static final int CODE_26959 = 26959;
    public static final int CODE_26960 = 26960;

    public static final int CODE_26909 = 26909;
    public static final int CODE_26910 = 26910;
    public static final int CODE_26911 = 26911;
    public static final int CODE_26912 = 26912;
    public static final int CODE_26913 = 26913;
    public static final int CODE_26914 = 26914;
    public static final int CODE_26915 = 26915;
    public static final int CODE_26916 = 26916;
    public static final int CODE_26917 = 26917;
    public static final int CODE_26918 = 26918;
    public static final int CODE_26919 = 26919;
    public static final int CODE_26920 = 26920;
    public static final int CODE_26921 = 26921;
    public static final int CODE_26922 = 26922;
    public static final int CODE_26923 = 26923;
    public static final int CODE_26924 = 26924;
    public static final int CODE_26925 = 26925;
    public static final int CODE_26926 = 26926;
    public static final int CODE_26927 = 26927;
    public static final int CODE_26928 = 26928;
    public static final int CODE_26929 = 26929;
    public static final int CODE_26930 = 26930;
    public static final int CODE_26931 = 26931;
    public static final int CODE_26932 = 26932;
    public static final int CODE_26933 = 26933;
    public static final int CODE_26934 = 26934;

    public static final int CODE_26987 = 26987;
    public static final int CODE_26988 = 26988;
    public static final int CODE_26989 = 26989;
    public static final int CODE_26990 = 26990;
    public static final int CODE_26991 = 26991;
    public static final int CODE_26992 = 26992;
    public static final int CODE_26993 = 26993;
    public static final int CODE_26994 = 26994;
    public static final int CODE_26995 = 26995;
    public static final int CODE_26996 = 26996;
    public static final int CODE_26997 = 26997;
    public static final int CODE_26998 = 26998;
    public static final int CODE_26999 = 26999;
    public static final int CODE_27000 = 27000;
    public static final int CODE_27001 = 27001;
    public static final int CODE_27002 = 27002;
    public static final int CODE_27003 = 27003;
    public static final int CODE_27004 = 27004;
    public static final int CODE_27005 = 27005;
    public static final int CODE_27006 = 27006;
    public static final int CODE_27007 = 27007;
    public static final int CODE_27008 = 27008;
    public static final int CODE_27009 = 27009;
    public static final int CODE_27010 = 27010;
    public static final int CODE_27011 = 27011;
    public static final int CODE_27012 = 27012;

    public static final int CODE_26961 = 26961;
    public static final int CODE_26962 = 26962;
    public static final int CODE_26963 = 26963;
    public static final int CODE_26964 = 26964;
    public static final int CODE_26965 = 26965;
    public static final int CODE_26966 = 26966;
    public static final int CODE_26967 = 26967;
    public static final int CODE_26968 = 26968;
    public static final int CODE_26969 = 26969;
    public static final int CODE_26970 = 26970;
    public static final int CODE_26971 = 26971;
    public static final int CODE_26972 = 26972;
    public static final int CODE_26973 = 26973;
    public static final int CODE_26974 = 26974;
    public static final int CODE_26975 = 26975;
    public static final int CODE_26976 = 26976;
    public static final int CODE_26977 = 26977;
    public static final int CODE_26978 = 26978;
    public static final int CODE_26979 = 26979;
    public static final int CODE_26980 = 26980;
    public static final int CODE_26981 = 26981;
    public static final int CODE_26982 = 26982;
    public static final int CODE_26983 = 26983;
    public static final int CODE_26984 = 26984;
    public static final int CODE_26985 = 26985;
    public static final int CODE_26986 = 26986;

    public static final int CODE_27039 = 27039;
    public static final int CODE_27040 = 27040;
    public static final int CODE_27041 = 27041;
    public static final int CODE_27042 = 27042;
    public static final int CODE_27043 = 27043;
    public static final int CODE_27044 = 27044;
    public static final int CODE_27045 = 27045;
    public static final int CODE_27046 = 27046;
    public static final int CODE_27047 = 27047;
    public static final int CODE_27048 = 27048;
    public static final int CODE_27049 = 27049;
    public static final int CODE_27050 = 27050;
    public static final int CODE_27051 = 27051;
    public static final int CODE_27052 = 27052;
    public static final int CODE_27053 = 27053;
    public static final int CODE_27054 = 27054;
    public static final int CODE_27055 = 27055;
    public static final int CODE_27056 = 27056;
    public static final int CODE_27057 = 27057;
    public static final int CODE_27058 = 27058;
    public static final int CODE_27059 = 27059;
    public static final int CODE_27060 = 27060;
    public static final int CODE_27061 = 27061;
    public static final int CODE_27062 = 27062;
    public static final int CODE_27063 = 27063;
    public static final int CODE_27064 = 27064;

    public static final int CODE_27013 = 27013;
    public static final int CODE_27014 = 27014;
    public static final int CODE_27015 = 27015;
    public static final int CODE_27016 = 27016;
    public static final int CODE_27017 = 27017;
    public static final int CODE_27018 = 27018;
    public static final int CODE_27019 = 27019;
    public static final int CODE_27020 = 27020;
    public static final int CODE_27021 = 27021;
    public static final int CODE_27022 = 27022;
    public static final int CODE_27023 = 27023;
    public static final int CODE_27024 = 27024;
    public static final int CODE_27025 = 27025;
    public static final int CODE_27026 = 27026;
    public static final int CODE_27027 = 27027;
    public static final int CODE_27028 = 27028;
    public static final int CODE_27029 = 27029;
    public static final int CODE_27030 = 27030;
    public static final int CODE_27031 = 27031;
    public static final int CODE_27032 = 27032;
    public static final int CODE_27033 = 27033;
    public static final int CODE_27034 = 27034;
    public static final int CODE_27035 = 27035;
    public static final int CODE_27036 = 27036;
    public static final int CODE_27037 = 27037;
    public static final int CODE_27038 = 27038;

    public static final int CODE_27091 = 27091;
    public static final int CODE_27092 = 27092;
    public static final int CODE_27093 = 27093;
    public static final int CODE_27094 = 27094;
    public static final int CODE_27095 = 27095;
    public static final int CODE_27096 = 27096;
    public static final int CODE_27097 = 27097;
    public static final int CODE_27098 = 27098;
    public static final int CODE_27099 = 27099;
    public static final int CODE_27100 = 27100;
    public static final int CODE_27101 = 27101;
    public static final int CODE_27102 = 27102;
    public static final int CODE_27103 = 27103;
    public static final int CODE_27104 = 27104;
    public static final int CODE_27105 = 27105;
    public static final int CODE_27106 = 27106;
    public static final int CODE_27107 = 27107;
    public static final int CODE_27108 = 27108;
    public static final int CODE_27109 = 27109;
    public static final int CODE_27110 = 27110;
    public static final int CODE_27111 = 27111;
    public static final int CODE_27112 = 27112;
    public static final int CODE_27113 = 27113;
    public static final int CODE_27114 = 27114;
    public static final int CODE_27115 = 27115;
    public static final int CODE_27116 = 27116;

    public static final int CODE_27065 = 27065;
    public static final int CODE_27066 = 27066;
    public static final int CODE_27067 = 27067;
    public static final int CODE_27068 = 27068;
    public static final int CODE_27069 = 27069;
    public static final int CODE_27070 = 27070;
    public static final int CODE_27071 = 27071;
    public static final int CODE_27072 = 27072;
    public static final int CODE_27073 = 27073;
    public static final int CODE_27074 = 27074;
    public static final int CODE_27075 = 27075;
    public static final int CODE_27076 = 27076;
    public static final int CODE_27077 = 27077;
    public static final int CODE_27078 = 27078;
    public static final int CODE_27079 = 27079;
    public static final int CODE_27080 = 27080;
    public static final int CODE_27081 = 27081;
    public static final int CODE_27082 = 27082;
    public static final int CODE_27083 = 27083;
    public static final int CODE_27084 = 27084;
    public static final int CODE_27085 = 27085;
    public static final int CODE_27086 = 27086;
    public static final int CODE_27087 = 27087;
    public static final int CODE_27088 = 27088;
    public static final int CODE_27089 = 27089;
    public static final int CODE_27090 = 27090;

    public static final int CODE_27143 = 27143;
    public static final int CODE_27144 = 27144;
    public static final int CODE_27145 = 27145;
    public static final int CODE_27146 = 27146;
    public static final int CODE_27147 = 27147;
    public static final int CODE_27148 = 27148;
    public static final int CODE_27149 = 27149;
    public static final int CODE_27150 = 27150;
    public static final int CODE_27151 = 27151;
    public static final int CODE_27152 = 27152;
    public static final int CODE_27153 = 27153;
    public static final int CODE_27154 = 27154;
    public static final int CODE_27155 = 27155;
    public static final int CODE_27156 = 27156;
    public static final int CODE_27157 = 27157;
    public static final int CODE_27158 = 27158;
    public static final int CODE_27159 = 27159;
    public static final int CODE_27160 = 27160;
    public static final int CODE_27161 = 27161;
    public static final int CODE_27162 = 27162;
    public static final int CODE_27163 = 27163;
    public static final int CODE_27164 = 27164;
    public static final int CODE_27165 = 27165;
    public static final int CODE_27166 = 27166;
    public static final int CODE_27167 = 27167;

    public static final int CODE_27117 = 27117;
    public static final int CODE_27118 = 27118;
    public static final int CODE_27119 = 27119;
    public static final int CODE_27120 = 27120;
    public static final int CODE_27121 = 27121;
    public static final int CODE_27122 = 27122;
    public static final int CODE_27123 = 27123;
    public static final int CODE_27124 = 27124;
    public static final int CODE_27125 = 27125;
    public static final int CODE_27126 = 27126;
    public static final int CODE_27127 = 27127;
    public static final int CODE_27128 = 27128;
    public static final int CODE_27129 = 27129;
    public static final int CODE_27130 = 27130;
    public static final int CODE_27131 = 27131;
    public static final int CODE_27132 = 27132;
    public static final int CODE_27133 = 27133;
    public static final int CODE_27134 = 27134;
    public static final int CODE_27135 = 27135;
    public static final int CODE_27136 = 27136;
    public static final int CODE_27137 = 27137;
    public static final int CODE_27138 = 27138;
    public static final int CODE_27139 = 27139;
    public static final int CODE_27140 = 27140;
    public static final int CODE_27141 = 27141;
    public static final int CODE_27142 = 27142;

    public static final int CODE_27207 = 27207;
    public static final int CODE_27208 = 27208;
    public static final int CODE_27209 = 27209;
    public static final int CODE_27210 = 27210;
    public static final int CODE_27211 = 27211;
    public static final int CODE_27212 = 27212;
    public static final int CODE_27213 = 27213;
    public static final int CODE_27214 = 27214;
    public static final int CODE_27215 = 27215;
    public static final int CODE_27216 = 27216;
    public static final int CODE_27217 = 27217;
    public static final int CODE_27218 = 27218;
    public static final int CODE_27219 = 27219;
    public static final int CODE_27220 = 27220;
    public static final int CODE_27221 = 27221;
    public static final int CODE_27222 = 27222;
    public static final int CODE_27223 = 27223;
    public static final int CODE_27224 = 27224;
    public static final int CODE_27225 = 27225;
    public static final int CODE_27226 = 27226;
    public static final int CODE_27227 = 27227;
    public static final int CODE_27228 = 27228;
    public static final int CODE_27229 = 27229;
    public static final int CODE_27230 = 27230;
    public static final int CODE_27231 = 27231;
    public static final int CODE_27232 = 27232;

    public static final int CODE_27168 = 27168;
    public static final int CODE_27169 = 27169;
    public static final int CODE_27170 = 27170;
    public static final int CODE_27171 = 27171;
    public static final int CODE_27172 = 27172;
    public static final int CODE_27173 = 27173;
    public static final int CODE_27174 = 27174;
    public static final int CODE_27175 = 27175;
    public static final int CODE_27176 = 27176;
    public static final int CODE_27177 = 27177;
    public static final int CODE_27178 = 27178;

    public static final int CODE_27192 = 27192;
    public static final int CODE_27193 = 27193;
    public static final int CODE_27194 = 27194;
    public static final int CODE_27195 = 27195;
    public static final int CODE_27196 = 27196;
    public static final int CODE_27197 = 27197;
    public static final int CODE_27198 = 27198;
    public static final int CODE_27199 = 27199;
    public static final int CODE_27200 = 27200;
    public static final int CODE_27201 = 27201;
    public static final int CODE_27202 = 27202;
    public static final int CODE_27203 = 27203;
    public static final int CODE_27204 = 27204;
    public static final int CODE_27205 = 27205;
    public static final int CODE_27206 = 27206;

    public static final int CODE_27259 = 27259;
    public static final int CODE_27260 = 27260;
    public static final int CODE_27261 = 27261;
    public static final int CODE_27262 = 27262;
    public static final int CODE_27263 = 27263;
    public static final int CODE_27264 = 27264;
    public static final int CODE_27265 = 27265;
    public static final int CODE_27266 = 27266;
    public static final int CODE_27267 = 27267;
    public static final int CODE_27268 = 27268;
    public static final int CODE_27269 = 27269;
    public static final int CODE_27270 = 27270;
    public static final int CODE_27271 = 27271;
    public static final int CODE_27272 = 27272;
    public static final int CODE_27273 = 27273;
    public static final int CODE_27274 = 27274;
    public static final int CODE_27275 = 27275;
    public static final int CODE_27276 = 27276;
    public static final int CODE_27277 = 27277;
    public static final int CODE_27278 = 27278;
    public static final int CODE_27279 = 27279;
    public static final int CODE_27280 = 27280;
    public static final int CODE_27281 = 27281;
    public static final int CODE_27282 = 27282;
    public static final int CODE_27283 = 27283;
    public static final int CODE_27284 = 27284;

    public static final int CODE_27233 = 27233;
    public static final int CODE_27234 = 27234;
    public static final int CODE_27235 = 27235;
    public static final int CODE_27236 = 27236;
    public static final int CODE_27237 = 27237;
    public static final int CODE_27238 = 27238;
    public static final int CODE_27239 = 27239;
    public static final int CODE_27240 = 27240;
    public static final int CODE_27241 = 27241;
    public static final int CODE_27242 = 27242;
    public static final int CODE_27243 = 27243;
    public static final int CODE_27244 = 27244;
    public static final int CODE_27245 = 27245;
    public static final int CODE_27246 = 27246;
    public static final int CODE_27247 = 27247;
    public static final int CODE_27248 = 27248;
    public static final int CODE_27249 = 27249;
    public static final int CODE_27250 = 27250;
    public static final int CODE_27251 = 27251;
    public static final int CODE_27252 = 27252;
    public static final int CODE_27253 = 27253;
    public static final int CODE_27254 = 27254;
    public static final int CODE_27255 = 27255;
    public static final int CODE_27256 = 27256;
    public static final int CODE_27257 = 27257;
    public static final int CODE_27258 = 27258;

    public static final int CODE_27311 = 27311;
    public static final int CODE_27312 = 27312;
    public static final int CODE_27313 = 27313;
    public static final int CODE_27314 = 27314;
    public static final int CODE_27315 = 27315;
    public static final int CODE_27316 = 27316;
    public static final int CODE_27317 = 27317;
    public static final int CODE_27318 = 27318;
    public static final int CODE_27319 = 27319;
    public static final int CODE_27320 = 27320;
    public static final int CODE_27321 = 27321;
    public static final int CODE_27322 = 27322;
    public static final int CODE_27323 = 27323;
    public static final int CODE_27324 = 27324;
    public static final int CODE_27325 = 27325;
    public static final int CODE_27326 = 27326;
    public static final int CODE_27327 = 27327;
    public static final int CODE_27328 = 27328;
    public static final int CODE_27329 = 27329;
    public static final int CODE_27330 = 27330;
    public static final int CODE_27331 = 27331;
    public static final int CODE_27332 = 27332;
    public static final int CODE_27333 = 27333;
    public static final int CODE_27334 = 27334;
    public static final int CODE_27335 = 27335;
    public static final int CODE_27336 = 27336;

    public static final int CODE_27285 = 27285;
    public static final int CODE_27286 = 27286;
    public static final int CODE_27287 = 27287;
    public static final int CODE_27288 = 27288;
    public static final int CODE_27289 = 27289;
    public static final int CODE_27290 = 27290;
    public static final int CODE_27291 = 27291;
    public static final int CODE_27292 = 27292;
    public static final int CODE_27293 = 27293;
    public static final int CODE_27294 = 27294;
    public static final int CODE_27295 = 27295;
    public static final int CODE_27296 = 27296;
    public static final int CODE_27297 = 27297;
    public static final int CODE_27298 = 27298;
    public static final int CODE_27299 = 27299;
    public static final int CODE_27300 = 27300;
    public static final int CODE_27301 = 27301;
    public static final int CODE_27302 = 27302;
    public static final int CODE_27303 = 27303;
    public static final int CODE_27304 = 27304;
    public static final int CODE_27305 = 27305;
    public static final int CODE_27306 = 27306;
    public static final int CODE_27307 = 27307;
    public static final int CODE_27308 = 27308;
    public static final int CODE_27309 = 27309;
    public static final int CODE_27310 = 27310;

    public static final int CODE_27363 = 27363;
    public static final int CODE_27364 = 27364;
    public static final int CODE_27365 = 27365;
    public static final int CODE_27366 = 27366;
    public static final int CODE_27367 = 27367;
    public static final int CODE_27368 = 27368;
    public static final int CODE_27369 = 27369;
    public static final int CODE_27370 = 27370;
    public static final int CODE_27371 = 27371;
    public static final int CODE_27372 = 27372;
    public static final int CODE_27373 = 27373;
    public static final int CODE_27374 = 27374;
    public static final int CODE_27375 = 27375;
    public static final int CODE_27376 = 27376;
    public static final int CODE_27377 = 27377;
    public static final int CODE_27378 = 27378;
    public static final int CODE_27379 = 27379;
    public static final int CODE_27380 = 27380;
    public static final int CODE_27381 = 27381;
    public static final int CODE_27382 = 27382;
    public static final int CODE_27383 = 27383;
    public static final int CODE_27384 = 27384;
    public static final int CODE_27385 = 27385;
    public static final int CODE_27386 = 27386;
    public static final int CODE_27387 = 27387;
    public static final int CODE_27388 = 27388;

    public static final int CODE_27337 = 27337;
    public static final int CODE_27338 = 27338;
    public static final int CODE_27339 = 27339;
    public static final int CODE_27340 = 27340;
    public static final int CODE_27341 = 27341;
    public static final int CODE_27342 = 27342;
    public static final int CODE_27343 = 27343;
    public static final int CODE_27344 = 27344;
    public static final int CODE_27345 = 27345;
    public static final int CODE_27346 = 27346;
    public static final int CODE_27347 = 27347;
    public static final int CODE_27348 = 27348;
    public static final int CODE_27349 = 27349;
    public static final int CODE_27350 = 27350;
    public static final int CODE_27351 = 27351;
    public static final int CODE_27352 = 27352;
    public static final int CODE_27353 = 27353;
    public static final int CODE_27354 = 27354;
    public static final int CODE_27355 = 27355;
    public static final int CODE_27356 = 27356;
    public static final int CODE_27357 = 27357;
    public static final int CODE_27358 = 27358;
    public static final int CODE_27359 = 27359;
    public static final int CODE_27360 = 27360;
    public static final int CODE_27361 = 27361;
    public static final int CODE_27362 = 27362;

    public static final int CODE_27415 = 27415;
    public static final int CODE_27416 = 27416;
    public static final int CODE_27417 = 27417;
    public static final int CODE_27418 = 27418;
    public static final int CODE_27419 = 27419;
    public static final int CODE_27420 = 27420;
    public static final int CODE_27421 = 27421;
    public static final int CODE_27422 = 27422;
    public static final int CODE_27423 = 27423;
    public static final int CODE_27424 = 27424;
    public static final int CODE_27425 = 27425;
    public static final int CODE_27426 = 27426;
    public static final int CODE_27427 = 27427;
    public static final int CODE_27428 = 27428;
    public static final int CODE_27429 = 27429;
    public static final int CODE_27430 = 27430;
    public static final int CODE_27431 = 27431;
    public static final int CODE_27432 = 27432;
    public static final int CODE_27433 = 27433;
    public static final int CODE_27434 = 27434;
    public static final int CODE_27435 = 27435;
    public static final int CODE_27436 = 27436;
    public static final int CODE_27437 = 27437;
    public static final int CODE_27438 = 27438;
    public static final int CODE_27439 = 27439;
    public static final int CODE_27440 = 27440;

    public static final int CODE_27389 = 27389;
    public static final int CODE_27390 = 27390;
    public static final int CODE_27391 = 27391;
    public static final int CODE_27392 = 27392;
    public static final int CODE_27393 = 27393;
    public static final int CODE_27394 = 27394;
    public static final int CODE_27395 = 27395;
    public static final int CODE_27396 = 27396;
    public static final int CODE_27397 = 27397;
    public static final int CODE_27398 = 27398;
    public static final int CODE_27399 = 27399;
    public static final int CODE_27400 = 27400;
    public static final int CODE_27401 = 27401;
    public static final int CODE_27402 = 27402;
    public static final int CODE_27403 = 27403;
    public static final int CODE_27404 = 27404;
    public static final int CODE_27405 = 27405;
    public static final int CODE_27406 = 27406;
    public static final int CODE_27407 = 27407;
    public static final int CODE_27408 = 27408;
    public static final int CODE_27409 = 27409;
    public static final int CODE_27410 = 27410;
    public static final int CODE_27411 = 27411;
    public static final int CODE_27412 = 27412;
    public static final int CODE_27413 = 27413;
    public static final int CODE_27414 = 27414;

    public static final int CODE_28019 = 28019;
    public static final int CODE_28020 = 28020;
    public static final int CODE_28021 = 28021;
    public static final int CODE_28022 = 28022;
    public static final int CODE_28023 = 28023;
    public static final int CODE_28024 = 28024;
    public static final int CODE_28025 = 28025;
    public static final int CODE_28026 = 28026;
    public static final int CODE_28027 = 28027;
    public static final int CODE_28028 = 28028;
    public static final int CODE_28029 = 28029;
    public static final int CODE_28030 = 28030;
    public static final int CODE_28031 = 28031;
    public static final int CODE_28032 = 28032;
    public static final int CODE_28033 = 28033;
    public static final int CODE_28034 = 28034;
    public static final int CODE_28035 = 28035;
    public static final int CODE_28036 = 28036;
    public static final int CODE_28037 = 28037;
    public static final int CODE_28038 = 28038;
    public static final int CODE_28039 = 28039;
    public static final int CODE_28040 = 28040;
    public static final int CODE_28041 = 28041;
    public static final int CODE_28042 = 28042;
    public static final int CODE_28043 = 28043;
    public static final int CODE_28044 = 28044;

    /**
     * This block holds 7 values, 27441 through 27447, and it ends the run that began at 27192. No
     * constant in the class takes any value from 27448 to 27999, which is 27999 - 27448 + 1 = 552
     * values.
     */
    public static final int CODE_27441 = 27441;
    public static final int CODE_27442 = 27442;
    public static final int CODE_27443 = 27443;
    public static final int CODE_27444 = 27444;
    public static final int CODE_27445 = 27445;
    public static final int CODE_27446 = 27446;
    public static final int CODE_27447 = 27447;

    public static final int CODE_28000 = 28000;
    public static final int CODE_28001 = 28001;
    public static final int CODE_28002 = 28002;
    public static final int CODE_28003 = 28003;
    public static final int CODE_28004 = 28004;
    public static final int CODE_28005 = 28005;
    public static final int CODE_28006 = 28006;
    public static final int CODE_28007 = 28007;
    public static final int CODE_28008 = 28008;
    public static final int CODE_28009 = 28009;
    public static final int CODE_28010 = 28010;
    public static final int CODE_28011 = 28011;
    public static final int CODE_28012 = 28012;
    public static final int CODE_28013 = 28013;
    public static final int CODE_28014 = 28014;
    public static final int CODE_28015 = 28015;
    public static final int CODE_28016 = 28016;
    public static final int CODE_28017 = 28017;
    public static final int CODE_28018 = 28018;

    public static final int CODE_28071 = 28071;
    public static final int CODE_28072 = 28072;
    public static final int CODE_28073 = 28073;
    public static final int CODE_28074 = 28074;
    public static final int CODE_28075 = 28075;
    public static final int CODE_28076 = 28076;
    public static final int CODE_28077 = 28077;
    public static final int CODE_28078 = 28078;
    public static final int CODE_28079 = 28079;
    public static final int CODE_28080 = 28080;
    public static final int CODE_28081 = 28081;
    public static final int CODE_28082 = 28082;
    public static final int CODE_28083 = 28083;
    public static final int CODE_28084 = 28084;
    public static final int CODE_28085 = 28085;
    public static final int CODE_28086 = 28086;
    public static final int CODE_28087 = 28087;
    public static final int CODE_28088 = 28088;
    public static final int CODE_28089 = 28089;
    public static final int CODE_28090 = 28090;
    public static final int CODE_28091 = 28091;
    public static final int CODE_28092 = 28092;
    public static final int CODE_28093 = 28093;
    public static final int CODE_28094 = 28094;
    public static final int CODE_28095 = 28095;
    public static final int CODE_28096 = 28096;

    public static final int CODE_28045 = 28045;
    public static final int CODE_28046 = 28046;
    public static final int CODE_28047 = 28047;
    public static final int CODE_28048 = 28048;
    public static final int CODE_28049 = 28049;
    public static final int CODE_28050 = 28050;
    public static final int CODE_28051 = 28051;
    public static final int CODE_28052 = 28052;
    public static final int CODE_28053 = 28053;
    public static final int CODE_28054 = 28054;
    public static final int CODE_28055 = 28055;
    public static final int CODE_28056 = 28056;
    public static final int CODE_28057 = 28057;
    public static final int CODE_28058 = 28058;
    public static final int CODE_28059 = 28059;
    public static final int CODE_28060 = 28060;
    public static final int CODE_28061 = 28061;
    public static final int CODE_28062 = 28062;
    public static final int CODE_28063 = 28063;
    public static final int CODE_28064 = 28064;
    public static final int CODE_28065 = 28065;
    public static final int CODE_28066 = 28066;
    public static final int CODE_28067 = 28067;
    public static final int CODE_28068 = 28068;
    public static final int CODE_28069 = 28069;
    public static final int CODE_28070 = 28070;

    public static final int CODE_28123 = 28123;
    public static final int CODE_28124 = 28124;
    public static final int CODE_28125 = 28125;
    public static final int CODE_28126 = 28126;
    public static final int CODE_28127 = 28127;
    public static final int CODE_28128 = 28128;
    public static final int CODE_28129 = 28129;
    public static final int CODE_28130 = 28130;
    public static final int CODE_28131 = 28131;
    public static final int CODE_28132 = 28132;
    public static final int CODE_28133 = 28133;
    public static final int CODE_28134 = 28134;
    public static final int CODE_28135 = 28135;
    public static final int CODE_28136 = 28136;
    public static final int CODE_28137 = 28137;
    public static final int CODE_28138 = 28138;
    public static final int CODE_28139 = 28139;
    public static final int CODE_28140 = 28140;
    public static final int CODE_28141 = 28141;
    public static final int CODE_28142 = 28142;
    public static final int CODE_28143 = 28143;
    public static final int CODE_28144 = 28144;
    public static final int CODE_28145 = 28145;
    public static final int CODE_28146 = 28146;
    public static final int CODE_28147 = 28147;
    public static final int CODE_28148 = 28148;

    public static final int CODE_28097 = 28097;
    public static final int CODE_28098 = 28098;
    public static final int CODE_28099 = 28099;
    public static final int CODE_28100 = 28100;
    public static final int CODE_28101 = 28101;
    public static final int CODE_28102 = 28102;
    public static final int CODE_28103 = 28103;
    public static final int CODE_28104 = 28104;
    public static final int CODE_28105 = 28105;
    public static final int CODE_28106 = 28106;
    public static final int CODE_28107 = 28107;
    public static final int CODE_28108 = 28108;
    public static final int CODE_28109 = 28109;
    public static final int CODE_28110 = 28110;
    public static final int CODE_28111 = 28111;
    public static final int CODE_28112 = 28112;
    public static final int CODE_28113 = 28113;
    public static final int CODE_28114 = 28114;
    public static final int CODE_28115 = 28115;
    public static final int CODE_28116 = 28116;
    public static final int CODE_28117 = 28117;
    public static final int CODE_28118 = 28118;
    public static final int CODE_28119 = 28119;
    public static final int CODE_28120 = 28120;
    public static final int CODE_28121 = 28121;
    public static final int CODE_28122 = 28122;

    public static final int CODE_28175 = 28175;
    public static final int CODE_28176 = 28176;
    public static final int CODE_28177 = 28177;
    public static final int CODE_28178 = 28178;
    public static final int CODE_28179 = 28179;
    public static final int CODE_28180 = 28180;
    public static final int CODE_28181 = 28181;
    public static final int CODE_28182 = 28182;
    public static final int CODE_28183 = 28183;
    public static final int CODE_28184 = 28184;
    public static final int CODE_28185 = 28185;
    public static final int CODE_28186 = 28186;
    public static final int CODE_28187 = 28187;
    public static final int CODE_28188 = 28188;
    public static final int CODE_28189 = 28189;
    public static final int CODE_28190 = 28190;
    public static final int CODE_28191 = 28191;
    public static final int CODE_28192 = 28192;
    public static final int CODE_28193 = 28193;
    public static final int CODE_28194 = 28194;
    public static final int CODE_28195 = 28195;
    public static final int CODE_28196 = 28196;
    public static final int CODE_28197 = 28197;
    public static final int CODE_28198 = 28198;
    public static final int CODE_28199 = 28199;
    public static final int CODE_28200 = 28200;

    public static final int CODE_28149 = 28149;
    public static final int CODE_28150 = 28150;
    public static final int CODE_28151 = 28151;
    public static final int CODE_28152 = 28152;
    public static final int CODE_28153 = 28153;
    public static final int CODE_28154 = 28154;
    public static final int CODE_28155 = 28155;
    public static final int CODE_28156 = 28156;
    public static final int CODE_28157 = 28157;
    public static final int CODE_28158 = 28158;
    public static final int CODE_28159 = 28159;
    public static final int CODE_28160 = 28160;
    public static final int CODE_28161 = 28161;
    public static final int CODE_28162 = 28162;
    public static final int CODE_28163 = 28163;
    public static final int CODE_28164 = 28164;
    public static final int CODE_28165 = 28165;
    public static final int CODE_28166 = 28166;
    public static final int CODE_28167 = 28167;
    public static final int CODE_28168 = 28168;
    public static final int CODE_28169 = 28169;
    public static final int CODE_28170 = 28170;
    public static final int CODE_28171 = 28171;
    public static final int CODE_28172 = 28172;
    public static final int CODE_28173 = 28173;
    public static final int CODE_28174 = 28174;

    public static final int CODE_28227 = 28227;
    public static final int CODE_28228 = 28228;
    public static final int CODE_28229 = 28229;
    public static final int CODE_28230 = 28230;
    public static final int CODE_28231 = 28231;
    public static final int CODE_28232 = 28232;
    public static final int CODE_28233 = 28233;
    public static final int CODE_28234 = 28234;
    public static final int CODE_28235 = 28235;
    public static final int CODE_28236 = 28236;
    public static final int CODE_28237 = 28237;

    /**
     * This block holds 7 values, 28271 through 28277, and is set apart on both sides. Nothing in
     * the class uses 28239 through 28270 (32 values) or 28278 through 28368 (91 values). So a
     * search for any number between 28238 and 28369 finds only this block.
     */
    public static final int CODE_28271 = 28271;
    public static final int CODE_28272 = 28272;
    public static final int CODE_28273 = 28273;
    public static final int CODE_28274 = 28274;
    public static final int CODE_28275 = 28275;
    public static final int CODE_28276 = 28276;
    public static final int CODE_28277 = 28277;

    public static final int CODE_28238 = 28238;

    public static final int CODE_29998 = 29998;

    public static final int CODE_29999 = 29999;

    public static final int CODE_28369 = 28369;
    public static final int CODE_28370 = 28370;
    public static final int CODE_28371 = 28371;
    public static final int CODE_28372 = 28372;
    public static final int CODE_28373 = 28373;

    public static final int CODE_28201 = 28201;
    public static final int CODE_28202 = 28202;
    public static final int CODE_28203 = 28203;
    public static final int CODE_28204 = 28204;
    public static final int CODE_28205 = 28205;
    public static final int CODE_28206 = 28206;
    public static final int CODE_28207 = 28207;
    public static final int CODE_28208 = 28208;
    public static final int CODE_28209 = 28209;
    public static final int CODE_28210 = 28210;
    public static final int CODE_28211 = 28211;
    public static final int CODE_28212 = 28212;
    public static final int CODE_28213 = 28213;
    public static final int CODE_28214 = 28214;
    public static final int CODE_28215 = 28215;
    public static final int CODE_28216 = 28216;
    public static final int CODE_28217 = 28217;
    public static final int CODE_28218 = 28218;
    public static final int CODE_28219 = 28219;
    public static final int CODE_28220 = 28220;
    public static final int CODE_28221 = 28221;
    public static final int CODE_28222 = 28222;
    public static final int CODE_28223 = 28223;
    public static final int CODE_28224 = 28224;
    public static final int CODE_28225 = 28225;
    public static final int CODE_28226 = 28226;

    public static final int CODE_28374 = 28374;
    public static final int CODE_28375 = 28375;
    public static final int CODE_28376 = 28376;
    public static final int CODE_28377 = 28377;
    public static final int CODE_28378 = 28378;
    public static final int CODE_28379 = 28379;
    public static final int CODE_28380 = 28380;
    public static final int CODE_28381 = 28381;
    public static final int CODE_28382 = 28382;
    public static final int CODE_28383 = 28383;
    public static final int CODE_28384 = 28384;
    public static final int CODE_28385 = 28385;
    public static final int CODE_28386 = 28386;
    public static final int CODE_28387 = 28387;

    public static final int CODE_20022 = 20022;
    public static final int CODE_20023 = 20023;
    public static final int CODE_20024 = 20024;
    public static final int CODE_20025 = 20025;
    public static final int CODE_20026 = 20026;
    public static final int CODE_20027 = 20027;
    public static final int CODE_20028 = 20028;
    public static final int CODE_20029 = 20029;
    public static final int CODE_20030 = 20030;
    public static final int CODE_20031 = 20031;
    public static final int CODE_20032 = 20032;
    public static final int CODE_20033 = 20033;
    public static final int CODE_20034 = 20034;
    public static final int CODE_20035 = 20035;
    public static final int CODE_20036 = 20036;
    public static final int CODE_20037 = 20037;
    public static final int CODE_20038 = 20038;
    public static final int CODE_20039 = 20039;
    public static final int CODE_20040 = 20040;
    public static final int CODE_20041 = 20041;
    public static final int CODE_20042 = 20042;
    public static final int CODE_20043 = 20043;
    public static final int CODE_20044 = 20044;
    public static final int CODE_20045 = 20045;
    public static final int CODE_20046 = 20046;
    public static final int CODE_20047 = 20047;

    /**
     * This block holds 22 values, 20000 through 20021, and 20000 is the smallest value in the
     * class. Every constant here is positive and well below the int limit, so simple arithmetic on
     * them, such as differences, cannot overflow.
     */
    public static final int CODE_20000 = 20000;
    public static final int CODE_20001 = 20001;
    public static final int CODE_20002 = 20002;
    public static final int CODE_20003 = 20003;
    public static final int CODE_20004 = 20004;
    public static final int CODE_20005 = 20005;
    public static final int CODE_20006 = 20006;
    public static final int CODE_20007 = 20007;
    public static final int CODE_20008 = 20008;
    public static final int CODE_20009 = 20009;
    public static final int CODE_20010 = 20010;
    public static final int CODE_20011 = 20011;
    public static final int CODE_20012 = 20012;
    public static final int CODE_20013 = 20013;
    public static final int CODE_20014 = 20014;
    public static final int CODE_20015 = 20015;
    public static final int CODE_20016 = 20016;
    public static final int CODE_20017 = 20017;
    public static final int CODE_20018 = 20018;
    public static final int CODE_20019 = 20019;
    public static final int CODE_20020 = 20020;
    public static final int CODE_20021 = 20021;

    /**
     * This block holds 17 values, 20074 through 20090, the top of the run that begins at 20000.
     * That run has 20090 - 20000 + 1 = 91 values. No constant takes a value from 20091 to 24999.
     */
    public static final int CODE_20074 = 20074;
    public static final int CODE_20075 = 20075;
    public static final int CODE_20076 = 20076;
    public static final int CODE_20077 = 20077;
    public static final int CODE_20078 = 20078;
    public static final int CODE_20079 = 20079;
    public static final int CODE_20080 = 20080;
    public static final int CODE_20081 = 20081;
    public static final int CODE_20082 = 20082;
    public static final int CODE_20083 = 20083;
    public static final int CODE_20084 = 20084;
    public static final int CODE_20085 = 20085;
    public static final int CODE_20086 = 20086;
    public static final int CODE_20087 = 20087;
    public static final int CODE_20088 = 20088;
    public static final int CODE_20089 = 20089;
    public static final int CODE_20090 = 20090;

    public static final int CODE_25000 = 25000;
    public static final int CODE_25001 = 25001;
    public static final int CODE_25002 = 25002;
    public static final int CODE_25003 = 25003;
    public static final int CODE_25004 = 25004;
    public static final int CODE_25005 = 25005;
    public static final int CODE_25006 = 25006;
    public static final int CODE_25007 = 25007;
    public static final int CODE_25008 = 25008;

    public static final int CODE_20048 = 20048;
    public static final int CODE_20049 = 20049;
    public static final int CODE_20050 = 20050;
    public static final int CODE_20051 = 20051;
    public static final int CODE_20052 = 20052;
    public static final int CODE_20053 = 20053;
    public static final int CODE_20054 = 20054;
    public static final int CODE_20055 = 20055;
    public static final int CODE_20056 = 20056;
    public static final int CODE_20057 = 20057;
    public static final int CODE_20058 = 20058;
    public static final int CODE_20059 = 20059;
    public static final int CODE_20060 = 20060;
    public static final int CODE_20061 = 20061;
    public static final int CODE_20062 = 20062;
    public static final int CODE_20063 = 20063;
    public static final int CODE_20064 = 20064;
    public static final int CODE_20065 = 20065;
    public static final int CODE_20066 = 20066;
    public static final int CODE_20067 = 20067;
    public static final int CODE_20068 = 20068;
    public static final int CODE_20069 = 20069;
    public static final int CODE_20070 = 20070;
    public static final int CODE_20071 = 20071;
    public static final int CODE_20072 = 20072;
    public static final int CODE_20073 = 20073;

    public static final int CODE_25035 = 25035;
    public static final int CODE_25036 = 25036;
    public static final int CODE_25037 = 25037;
    public static final int CODE_25038 = 25038;
    public static final int CODE_25039 = 25039;
    public static final int CODE_25040 = 25040;
    public static final int CODE_25041 = 25041;
    public static final int CODE_25042 = 25042;
    public static final int CODE_25043 = 25043;
    public static final int CODE_25044 = 25044;
    public static final int CODE_25045 = 25045;
    public static final int CODE_25046 = 25046;
    public static final int CODE_25047 = 25047;
    public static final int CODE_25048 = 25048;
    public static final int CODE_25049 = 25049;
    public static final int CODE_25050 = 25050;
    public static final int CODE_25051 = 25051;
    public static final int CODE_25052 = 25052;
    public static final int CODE_25053 = 25053;
    public static final int CODE_25054 = 25054;
    public static final int CODE_25055 = 25055;
    public static final int CODE_25056 = 25056;
    public static final int CODE_25057 = 25057;
    public static final int CODE_25058 = 25058;
    public static final int CODE_25059 = 25059;
    public static final int CODE_25060 = 25060;

    public static final int CODE_25009 = 25009;
    public static final int CODE_25010 = 25010;
    public static final int CODE_25011 = 25011;
    public static final int CODE_25012 = 25012;
    public static final int CODE_25013 = 25013;
    public static final int CODE_25014 = 25014;
    public static final int CODE_25015 = 25015;
    public static final int CODE_25016 = 25016;
    public static final int CODE_25017 = 25017;
    public static final int CODE_25018 = 25018;
    public static final int CODE_25019 = 25019;
    public static final int CODE_25020 = 25020;
    public static final int CODE_25021 = 25021;
    public static final int CODE_25022 = 25022;
    public static final int CODE_25023 = 25023;
    public static final int CODE_25024 = 25024;
    public static final int CODE_25025 = 25025;
    public static final int CODE_25026 = 25026;
    public static final int CODE_25027 = 25027;
    public static final int CODE_25028 = 25028;
    public static final int CODE_25029 = 25029;
    public static final int CODE_25030 = 25030;
    public static final int CODE_25031 = 25031;
    public static final int CODE_25032 = 25032;
    public static final int CODE_25033 = 25033;
    public static final int CODE_25034 = 25034;

    public static final int CODE_25087 = 25087;
    public static final int CODE_25088 = 25088;
    public static final int CODE_25089 = 25089;
    public static final int CODE_25090 = 25090;
    public static final int CODE_25091 = 25091;
    public static final int CODE_25092 = 25092;
    public static final int CODE_25093 = 25093;
    public static final int CODE_25094 = 25094;
    public static final int CODE_25095 = 25095;
    public static final int CODE_25096 = 25096;
    public static final int CODE_25097 = 25097;
    public static final int CODE_25098 = 25098;
    public static final int CODE_25099 = 25099;
    public static final int CODE_25100 = 25100;
    public static final int CODE_25101 = 25101;
    public static final int CODE_25102 = 25102;
    public static final int CODE_25103 = 25103;
    public static final int CODE_25104 = 25104;
    public static final int CODE_25105 = 25105;
    public static final int CODE_25106 = 25106;
    public static final int CODE_25107 = 25107;
    public static final int CODE_25108 = 25108;
    public static final int CODE_25109 = 25109;
    public static final int CODE_25110 = 25110;
    public static final int CODE_25111 = 25111;
    public static final int CODE_25112 = 25112;

    public static final int CODE_25061 = 25061;
    public static final int CODE_25062 = 25062;
    public static final int CODE_25063 = 25063;
    public static final int CODE_25064 = 25064;
    public static final int CODE_25065 = 25065;
    public static final int CODE_25066 = 25066;
    public static final int CODE_25067 = 25067;
    public static final int CODE_25068 = 25068;
    public static final int CODE_25069 = 25069;
    public static final int CODE_25070 = 25070;
    public static final int CODE_25071 = 25071;
    public static final int CODE_25072 = 25072;
    public static final int CODE_25073 = 25073;
    public static final int CODE_25074 = 25074;
    public static final int CODE_25075 = 25075;
    public static final int CODE_25076 = 25076;
    public static final int CODE_25077 = 25077;
    public static final int CODE_25078 = 25078;
    public static final int CODE_25079 = 25079;
    public static final int CODE_25080 = 25080;
    public static final int CODE_25081 = 25081;
    public static final int CODE_25082 = 25082;
    public static final int CODE_25083 = 25083;
    public static final int CODE_25084 = 25084;
    public static final int CODE_25085 = 25085;
    public static final int CODE_25086 = 25086;

    public static final int CODE_25139 = 25139;

    public static final int CODE_26000 = 26000;
    public static final int CODE_26001 = 26001;
    public static final int CODE_26002 = 26002;
    public static final int CODE_26003 = 26003;
    public static final int CODE_26004 = 26004;
    public static final int CODE_26005 = 26005;
    public static final int CODE_26006 = 26006;
    public static final int CODE_26007 = 26007;
    public static final int CODE_26008 = 26008;
    public static final int CODE_26009 = 26009;
    public static final int CODE_26010 = 26010;
    public static final int CODE_26011 = 26011;
    public static final int CODE_26012 = 26012;
    public static final int CODE_26013 = 26013;
    public static final int CODE_26014 = 26014;
    public static final int CODE_26015 = 26015;
    public static final int CODE_26016 = 26016;
    public static final int CODE_26017 = 26017;
    public static final int CODE_26018 = 26018;
    public static final int CODE_26019 = 26019;
    public static final int CODE_26020 = 26020;
    public static final int CODE_26021 = 26021;
    public static final int CODE_26022 = 26022;
    public static final int CODE_26023 = 26023;
    public static final int CODE_26024 = 26024;

    public static final int CODE_25113 = 25113;
    public static final int CODE_25114 = 25114;
    public static final int CODE_25115 = 25115;
    public static final int CODE_25116 = 25116;
    public static final int CODE_25117 = 25117;
    public static final int CODE_25118 = 25118;
    public static final int CODE_25119 = 25119;
    public static final int CODE_25120 = 25120;
    public static final int CODE_25121 = 25121;
    public static final int CODE_25122 = 25122;
    public static final int CODE_25123 = 25123;
    public static final int CODE_25124 = 25124;
    public static final int CODE_25125 = 25125;
    public static final int CODE_25126 = 25126;
    public static final int CODE_25127 = 25127;
    public static final int CODE_25128 = 25128;
    public static final int CODE_25129 = 25129;
    public static final int CODE_25130 = 25130;
    public static final int CODE_25131 = 25131;
    public static final int CODE_25132 = 25132;
    public static final int CODE_25133 = 25133;
    public static final int CODE_25134 = 25134;
    public static final int CODE_25135 = 25135;
    public static final int CODE_25136 = 25136;
    public static final int CODE_25137 = 25137;
    public static final int CODE_25138 = 25138;

    public static final int CODE_26051 = 26051;
    public static final int CODE_26052 = 26052;
    public static final int CODE_26053 = 26053;
    public static final int CODE_26054 = 26054;
    public static final int CODE_26055 = 26055;
    public static final int CODE_26056 = 26056;
    public static final int CODE_26057 = 26057;
    public static final int CODE_26058 = 26058;
    public static final int CODE_26059 = 26059;
    public static final int CODE_26060 = 26060;
    public static final int CODE_26061 = 26061;
    public static final int CODE_26062 = 26062;
    public static final int CODE_26063 = 26063;
    public static final int CODE_26064 = 26064;
    public static final int CODE_26065 = 26065;
    public static final int CODE_26066 = 26066;
    public static final int CODE_26067 = 26067;
    public static final int CODE_26068 = 26068;
    public static final int CODE_26069 = 26069;
    public static final int CODE_26070 = 26070;
    public static final int CODE_26071 = 26071;
    public static final int CODE_26072 = 26072;
    public static final int CODE_26073 = 26073;
    public static final int CODE_26074 = 26074;
    public static final int CODE_26075 = 26075;
    public static final int CODE_26076 = 26076;

    public static final int CODE_26025 = 26025;
    public static final int CODE_26026 = 26026;
    public static final int CODE_26027 = 26027;
    public static final int CODE_26028 = 26028;
    public static final int CODE_26029 = 26029;
    public static final int CODE_26030 = 26030;
    public static final int CODE_26031 = 26031;
    public static final int CODE_26032 = 26032;
    public static final int CODE_26033 = 26033;
    public static final int CODE_26034 = 26034;
    public static final int CODE_26035 = 26035;
    public static final int CODE_26036 = 26036;
    public static final int CODE_26037 = 26037;
    public static final int CODE_26038 = 26038;
    public static final int CODE_26039 = 26039;
    public static final int CODE_26040 = 26040;
    public static final int CODE_26041 = 26041;
    public static final int CODE_26042 = 26042;
    public static final int CODE_26043 = 26043;
    public static final int CODE_26044 = 26044;
    public static final int CODE_26045 = 26045;
    public static final int CODE_26046 = 26046;
    public static final int CODE_26047 = 26047;
    public static final int CODE_26048 = 26048;
    public static final int CODE_26049 = 26049;
    public static final int CODE_26050 = 26050;

    public static final int CODE_26103 = 26103;
    public static final int CODE_26104 = 26104;
    public static final int CODE_26105 = 26105;
    public static final int CODE_26106 = 26106;
    public static final int CODE_26107 = 26107;
    public static final int CODE_26108 = 26108;
    public static final int CODE_26109 = 26109;
    public static final int CODE_26110 = 26110;
    public static final int CODE_26111 = 26111;
    public static final int CODE_26112 = 26112;
    public static final int CODE_26113 = 26113;
    public static final int CODE_26114 = 26114;
    public static final int CODE_26115 = 26115;
    public static final int CODE_26116 = 26116;
    public static final int CODE_26117 = 26117;
    public static final int CODE_26118 = 26118;
    public static final int CODE_26119 = 26119;
    public static final int CODE_26120 = 26120;
    public static final int CODE_26121 = 26121;
    public static final int CODE_26122 = 26122;
    public static final int CODE_26123 = 26123;
    public static final int CODE_26124 = 26124;
    public static final int CODE_26125 = 26125;
    public static final int CODE_26126 = 26126;
    public static final int CODE_26127 = 26127;
    public static final int CODE_26128 = 26128;

    public static final int CODE_26077 = 26077;
    public static final int CODE_26078 = 26078;
    public static final int CODE_26079 = 26079;
    public static final int CODE_26080 = 26080;
    public static final int CODE_26081 = 26081;
    public static final int CODE_26082 = 26082;
    public static final int CODE_26083 = 26083;
    public static final int CODE_26084 = 26084;
    public static final int CODE_26085 = 26085;
    public static final int CODE_26086 = 26086;
    public static final int CODE_26087 = 26087;
    public static final int CODE_26088 = 26088;
    public static final int CODE_26089 = 26089;
    public static final int CODE_26090 = 26090;
    public static final int CODE_26091 = 26091;
    public static final int CODE_26092 = 26092;
    public static final int CODE_26093 = 26093;
    public static final int CODE_26094 = 26094;
    public static final int CODE_26095 = 26095;
    public static final int CODE_26096 = 26096;
    public static final int CODE_26097 = 26097;
    public static final int CODE_26098 = 26098;
    public static final int CODE_26099 = 26099;
    public static final int CODE_26100 = 26100;
    public static final int CODE_26101 = 26101;
    public static final int CODE_26102 = 26102;

    public static final int CODE_26155 = 26155;
    public static final int CODE_26156 = 26156;
    public static final int CODE_26157 = 26157;
    public static final int CODE_26158 = 26158;
    public static final int CODE_26159 = 26159;
    public static final int CODE_26160 = 26160;
    public static final int CODE_26161 = 26161;
    public static final int CODE_26162 = 26162;
    public static final int CODE_26163 = 26163;
    public static final int CODE_26164 = 26164;
    public static final int CODE_26165 = 26165;
    public static final int CODE_26166 = 26166;
    public static final int CODE_26167 = 26167;
    public static final int CODE_26168 = 26168;
    public static final int CODE_26169 = 26169;
    public static final int CODE_26170 = 26170;
    public static final int CODE_26171 = 26171;
    public static final int CODE_26172 = 26172;
    public static final int CODE_26173 = 26173;
    public static final int CODE_26174 = 26174;
    public static final int CODE_26175 = 26175;
    public static final int CODE_26176 = 26176;
    public static final int CODE_26177 = 26177;
    public static final int CODE_26178 = 26178;
    public static final int CODE_26179 = 26179;
    public static final int CODE_26180 = 26180;

    public static final int CODE_26129 = 26129;
    public static final int CODE_26130 = 26130;
    public static final int CODE_26131 = 26131;
    public static final int CODE_26132 = 26132;
    public static final int CODE_26133 = 26133;
    public static final int CODE_26134 = 26134;
    public static final int CODE_26135 = 26135;
    public static final int CODE_26136 = 26136;
    public static final int CODE_26137 = 26137;
    public static final int CODE_26138 = 26138;
    public static final int CODE_26139 = 26139;
    public static final int CODE_26140 = 26140;
    public static final int CODE_26141 = 26141;
    public static final int CODE_26142 = 26142;
    public static final int CODE_26143 = 26143;
    public static final int CODE_26144 = 26144;
    public static final int CODE_26145 = 26145;
    public static final int CODE_26146 = 26146;
    public static final int CODE_26147 = 26147;
    public static final int CODE_26148 = 26148;
    public static final int CODE_26149 = 26149;
    public static final int CODE_26150 = 26150;
    public static final int CODE_26151 = 26151;
    public static final int CODE_26152 = 26152;
    public static final int CODE_26153 = 26153;
    public static final int CODE_26154 = 26154;

    public static final int CODE_26207 = 26207;
    public static final int CODE_26208 = 26208;
    public static final int CODE_26209 = 26209;
    public static final int CODE_26210 = 26210;
    public static final int CODE_26211 = 26211;
    public static final int CODE_26212 = 26212;
    public static final int CODE_26213 = 26213;
    public static final int CODE_26214 = 26214;
    public static final int CODE_26215 = 26215;
    public static final int CODE_26216 = 26216;
    public static final int CODE_26217 = 26217;
    public static final int CODE_26218 = 26218;
    public static final int CODE_26219 = 26219;
    public static final int CODE_26220 = 26220;
    public static final int CODE_26221 = 26221;
    public static final int CODE_26222 = 26222;
    public static final int CODE_26223 = 26223;
    public static final int CODE_26224 = 26224;
    public static final int CODE_26225 = 26225;
    public static final int CODE_26226 = 26226;
    public static final int CODE_26227 = 26227;
    public static final int CODE_26228 = 26228;
    public static final int CODE_26229 = 26229;
    public static final int CODE_26230 = 26230;
    public static final int CODE_26231 = 26231;
    public static final int CODE_26232 = 26232;

    public static final int CODE_26181 = 26181;
    public static final int CODE_26182 = 26182;
    public static final int CODE_26183 = 26183;
    public static final int CODE_26184 = 26184;
    public static final int CODE_26185 = 26185;
    public static final int CODE_26186 = 26186;
    public static final int CODE_26187 = 26187;
    public static final int CODE_26188 = 26188;
    public static final int CODE_26189 = 26189;
    public static final int CODE_26190 = 26190;
    public static final int CODE_26191 = 26191;
    public static final int CODE_26192 = 26192;
    public static final int CODE_26193 = 26193;
    public static final int CODE_26194 = 26194;
    public static final int CODE_26195 = 26195;
    public static final int CODE_26196 = 26196;
    public static final int CODE_26197 = 26197;
    public static final int CODE_26198 = 26198;
    public static final int CODE_26199 = 26199;
    public static final int CODE_26200 = 26200;
    public static final int CODE_26201 = 26201;
    public static final int CODE_26202 = 26202;
    public static final int CODE_26203 = 26203;
    public static final int CODE_26204 = 26204;
    public static final int CODE_26205 = 26205;
    public static final int CODE_26206 = 26206;

    public static final int CODE_26259 = 26259;
    public static final int CODE_26260 = 26260;
    public static final int CODE_26261 = 26261;
    public static final int CODE_26262 = 26262;
    public static final int CODE_26263 = 26263;
    public static final int CODE_26264 = 26264;
    public static final int CODE_26265 = 26265;
    public static final int CODE_26266 = 26266;
    public static final int CODE_26267 = 26267;
    public static final int CODE_26268 = 26268;
    public static final int CODE_26269 = 26269;
    public static final int CODE_26270 = 26270;
    public static final int CODE_26271 = 26271;
    public static final int CODE_26272 = 26272;
    public static final int CODE_26273 = 26273;
    public static final int CODE_26274 = 26274;
    public static final int CODE_26275 = 26275;
    public static final int CODE_26276 = 26276;
    public static final int CODE_26277 = 26277;
    public static final int CODE_26278 = 26278;
    public static final int CODE_26279 = 26279;
    public static final int CODE_26280 = 26280;
    public static final int CODE_26281 = 26281;
    public static final int CODE_26282 = 26282;
    public static final int CODE_26283 = 26283;
    public static final int CODE_26284 = 26284;

    public static final int CODE_26233 = 26233;
    public static final int CODE_26234 = 26234;
    public static final int CODE_26235 = 26235;
    public static final int CODE_26236 = 26236;
    public static final int CODE_26237 = 26237;
    public static final int CODE_26238 = 26238;
    public static final int CODE_26239 = 26239;
    public static final int CODE_26240 = 26240;
    public static final int CODE_26241 = 26241;
    public static final int CODE_26242 = 26242;
    public static final int CODE_26243 = 26243;
    public static final int CODE_26244 = 26244;
    public static final int CODE_26245 = 26245;
    public static final int CODE_26246 = 26246;
    public static final int CODE_26247 = 26247;
    public static final int CODE_26248 = 26248;
    public static final int CODE_26249 = 26249;
    public static final int CODE_26250 = 26250;
    public static final int CODE_26251 = 26251;
    public static final int CODE_26252 = 26252;
    public static final int CODE_26253 = 26253;
    public static final int CODE_26254 = 26254;
    public static final int CODE_26255 = 26255;
    public static final int CODE_26256 = 26256;
    public static final int CODE_26257 = 26257;
    public static final int CODE_26258 = 26258;

    public static final int CODE_26311 = 26311;
    public static final int CODE_26312 = 26312;
    public static final int CODE_26313 = 26313;
    public static final int CODE_26314 = 26314;
    public static final int CODE_26315 = 26315;
    public static final int CODE_26316 = 26316;
    public static final int CODE_26317 = 26317;
    public static final int CODE_26318 = 26318;
    public static final int CODE_26319 = 26319;
    public static final int CODE_26320 = 26320;
    public static final int CODE_26321 = 26321;
    public static final int CODE_26322 = 26322;
    public static final int CODE_26323 = 26323;
    public static final int CODE_26324 = 26324;
    public static final int CODE_26325 = 26325;
    public static final int CODE_26326 = 26326;
    public static final int CODE_26327 = 26327;
    public static final int CODE_26328 = 26328;
    public static final int CODE_26329 = 26329;
    public static final int CODE_26330 = 26330;
    public static final int CODE_26331 = 26331;
    public static final int CODE_26332 = 26332;
    public static final int CODE_26333 = 26333;
    public static final int CODE_26334 = 26334;
    public static final int CODE_26335 = 26335;
    public static final int CODE_26336 = 26336;

    public static final int CODE_26285 = 26285;
    public static final int CODE_26286 = 26286;
    public static final int CODE_26287 = 26287;
    public static final int CODE_26288 = 26288;
    public static final int CODE_26289 = 26289;
    public static final int CODE_26290 = 26290;
    public static final int CODE_26291 = 26291;
    public static final int CODE_26292 = 26292;
    public static final int CODE_26293 = 26293;
    public static final int CODE_26294 = 26294;
    public static final int CODE_26295 = 26295;
    public static final int CODE_26296 = 26296;
    public static final int CODE_26297 = 26297;
    public static final int CODE_26298 = 26298;
    public static final int CODE_26299 = 26299;
    public static final int CODE_26300 = 26300;
    public static final int CODE_26301 = 26301;
    public static final int CODE_26302 = 26302;
    public static final int CODE_26303 = 26303;
    public static final int CODE_26304 = 26304;
    public static final int CODE_26305 = 26305;
    public static final int CODE_26306 = 26306;
    public static final int CODE_26307 = 26307;
    public static final int CODE_26308 = 26308;
    public static final int CODE_26309 = 26309;
    public static final int CODE_26310 = 26310;

    public static final int CODE_26363 = 26363;
    public static final int CODE_26364 = 26364;
    public static final int CODE_26365 = 26365;
    public static final int CODE_26366 = 26366;
    public static final int CODE_26367 = 26367;
    public static final int CODE_26368 = 26368;
    public static final int CODE_26369 = 26369;
    public static final int CODE_26370 = 26370;
    public static final int CODE_26371 = 26371;
    public static final int CODE_26372 = 26372;
    public static final int CODE_26373 = 26373;
    public static final int CODE_26374 = 26374;
    public static final int CODE_26375 = 26375;
    public static final int CODE_26376 = 26376;
    public static final int CODE_26377 = 26377;
    public static final int CODE_26378 = 26378;
    public static final int CODE_26379 = 26379;
    public static final int CODE_26380 = 26380;
    public static final int CODE_26381 = 26381;
    public static final int CODE_26382 = 26382;
    public static final int CODE_26383 = 26383;
    public static final int CODE_26384 = 26384;
    public static final int CODE_26385 = 26385;
    public static final int CODE_26386 = 26386;
    public static final int CODE_26387 = 26387;
    public static final int CODE_26388 = 26388;

    public static final int CODE_26337 = 26337;
    public static final int CODE_26338 = 26338;
    public static final int CODE_26339 = 26339;
    public static final int CODE_26340 = 26340;
    public static final int CODE_26341 = 26341;
    public static final int CODE_26342 = 26342;
    public static final int CODE_26343 = 26343;
    public static final int CODE_26344 = 26344;
    public static final int CODE_26345 = 26345;
    public static final int CODE_26346 = 26346;
    public static final int CODE_26347 = 26347;
    public static final int CODE_26348 = 26348;
    public static final int CODE_26349 = 26349;
    public static final int CODE_26350 = 26350;
    public static final int CODE_26351 = 26351;
    public static final int CODE_26352 = 26352;
    public static final int CODE_26353 = 26353;
    public static final int CODE_26354 = 26354;
    public static final int CODE_26355 = 26355;
    public static final int CODE_26356 = 26356;
    public static final int CODE_26357 = 26357;
    public static final int CODE_26358 = 26358;
    public static final int CODE_26359 = 26359;
    public static final int CODE_26360 = 26360;
    public static final int CODE_26361 = 26361;
    public static final int CODE_26362 = 26362;

    public static final int CODE_26415 = 26415;
    public static final int CODE_26416 = 26416;
    public static final int CODE_26417 = 26417;
    public static final int CODE_26418 = 26418;
    public static final int CODE_26419 = 26419;
    public static final int CODE_26420 = 26420;
    public static final int CODE_26421 = 26421;
    public static final int CODE_26422 = 26422;
    public static final int CODE_26423 = 26423;
    public static final int CODE_26424 = 26424;
    public static final int CODE_26425 = 26425;
    public static final int CODE_26426 = 26426;
    public static final int CODE_26427 = 26427;
    public static final int CODE_26428 = 26428;
    public static final int CODE_26429 = 26429;
    public static final int CODE_26430 = 26430;
    public static final int CODE_26431 = 26431;
    public static final int CODE_26432 = 26432;
    public static final int CODE_26433 = 26433;
    public static final int CODE_26434 = 26434;
    public static final int CODE_26435 = 26435;
    public static final int CODE_26436 = 26436;
    public static final int CODE_26437 = 26437;
    public static final int CODE_26438 = 26438;
    public static final int CODE_26439 = 26439;
    public static final int CODE_26440 = 26440;

    public static final int CODE_26389 = 26389;
    public static final int CODE_26390 = 26390;
    public static final int CODE_26391 = 26391;
    public static final int CODE_26392 = 26392;
    public static final int CODE_26393 = 26393;
    public static final int CODE_26394 = 26394;
    public static final int CODE_26395 = 26395;
    public static final int CODE_26396 = 26396;
    public static final int CODE_26397 = 26397;
    public static final int CODE_26398 = 26398;
    public static final int CODE_26399 = 26399;
    public static final int CODE_26400 = 26400;
    public static final int CODE_26401 = 26401;
    public static final int CODE_26402 = 26402;
    public static final int CODE_26403 = 26403;
    public static final int CODE_26404 = 26404;
    public static final int CODE_26405 = 26405;
    public static final int CODE_26406 = 26406;
    public static final int CODE_26407 = 26407;
    public static final int CODE_26408 = 26408;
    public static final int CODE_26409 = 26409;
    public static final int CODE_26410 = 26410;
    public static final int CODE_26411 = 26411;
    public static final int CODE_26412 = 26412;
    public static final int CODE_26413 = 26413;
    public static final int CODE_26414 = 26414;

    public static final int CODE_26467 = 26467;
    public static final int CODE_26468 = 26468;
    public static final int CODE_26469 = 26469;
    public static final int CODE_26470 = 26470;
    public static final int CODE_26471 = 26471;
    public static final int CODE_26472 = 26472;
    public static final int CODE_26473 = 26473;
    public static final int CODE_26474 = 26474;
    public static final int CODE_26475 = 26475;
    public static final int CODE_26476 = 26476;
    public static final int CODE_26477 = 26477;
    public static final int CODE_26478 = 26478;
    public static final int CODE_26479 = 26479;
    public static final int CODE_26480 = 26480;
    public static final int CODE_26481 = 26481;
    public static final int CODE_26482 = 26482;
    public static final int CODE_26483 = 26483;
    public static final int CODE_26484 = 26484;
    public static final int CODE_26485 = 26485;
    public static final int CODE_26486 = 26486;
    public static final int CODE_26487 = 26487;
    public static final int CODE_26488 = 26488;
    public static final int CODE_26489 = 26489;
    public static final int CODE_26490 = 26490;
    public static final int CODE_26491 = 26491;
    public static final int CODE_26492 = 26492;

    public static final int CODE_26441 = 26441;
    public static final int CODE_26442 = 26442;
    public static final int CODE_26443 = 26443;
    public static final int CODE_26444 = 26444;
    public static final int CODE_26445 = 26445;
    public static final int CODE_26446 = 26446;
    public static final int CODE_26447 = 26447;
    public static final int CODE_26448 = 26448;
    public static final int CODE_26449 = 26449;
    public static final int CODE_26450 = 26450;
    public static final int CODE_26451 = 26451;
    public static final int CODE_26452 = 26452;
    public static final int CODE_26453 = 26453;
    public static final int CODE_26454 = 26454;
    public static final int CODE_26455 = 26455;
    public static final int CODE_26456 = 26456;
    public static final int CODE_26457 = 26457;
    public static final int CODE_26458 = 26458;
    public static final int CODE_26459 = 26459;
    public static final int CODE_26460 = 26460;
    public static final int CODE_26461 = 26461;
    public static final int CODE_26462 = 26462;
    public static final int CODE_26463 = 26463;
    public static final int CODE_26464 = 26464;
    public static final int CODE_26465 = 26465;
    public static final int CODE_26466 = 26466;

    public static final int CODE_26519 = 26519;
    public static final int CODE_26520 = 26520;
    public static final int CODE_26521 = 26521;
    public static final int CODE_26522 = 26522;
    public static final int CODE_26523 = 26523;
    public static final int CODE_26524 = 26524;
    public static final int CODE_26525 = 26525;
    public static final int CODE_26526 = 26526;
    public static final int CODE_26527 = 26527;
    public static final int CODE_26528 = 26528;
    public static final int CODE_26529 = 26529;
    public static final int CODE_26530 = 26530;
    public static final int CODE_26531 = 26531;
    public static final int CODE_26532 = 26532;
    public static final int CODE_26533 = 26533;
    public static final int CODE_26534 = 26534;
    public static final int CODE_26535 = 26535;
    public static final int CODE_26536 = 26536;
    public static final int CODE_26537 = 26537;
    public static final int CODE_26538 = 26538;
    public static final int CODE_26539 = 26539;
    public static final int CODE_26540 = 26540;
    public static final int CODE_26541 = 26541;
    public static final int CODE_26542 = 26542;
    public static final int CODE_26543 = 26543;
    public static final int CODE_26544 = 26544;

    public static final int CODE_26493 = 26493;
    public static final int CODE_26494 = 26494;
    public static final int CODE_26495 = 26495;
    public static final int CODE_26496 = 26496;
    public static final int CODE_26497 = 26497;
    public static final int CODE_26498 = 26498;
    public static final int CODE_26499 = 26499;
    public static final int CODE_26500 = 26500;
    public static final int CODE_26501 = 26501;
    public static final int CODE_26502 = 26502;
    public static final int CODE_26503 = 26503;
    public static final int CODE_26504 = 26504;
    public static final int CODE_26505 = 26505;
    public static final int CODE_26506 = 26506;
    public static final int CODE_26507 = 26507;
    public static final int CODE_26508 = 26508;
    public static final int CODE_26509 = 26509;
    public static final int CODE_26510 = 26510;
    public static final int CODE_26511 = 26511;
    public static final int CODE_26512 = 26512;
    public static final int CODE_26513 = 26513;
    public static final int CODE_26514 = 26514;
    public static final int CODE_26515 = 26515;
    public static final int CODE_26516 = 26516;
    public static final int CODE_26517 = 26517;
    public static final int CODE_26518 = 26518;

    public static final int CODE_26571 = 26571;
    public static final int CODE_26572 = 26572;
    public static final int CODE_26573 = 26573;
    public static final int CODE_26574 = 26574;
    public static final int CODE_26575 = 26575;
    public static final int CODE_26576 = 26576;
    public static final int CODE_26577 = 26577;
    public static final int CODE_26578 = 26578;
    public static final int CODE_26579 = 26579;
    public static final int CODE_26580 = 26580;
    public static final int CODE_26581 = 26581;
    public static final int CODE_26582 = 26582;
    public static final int CODE_26583 = 26583;
    public static final int CODE_26584 = 26584;
    public static final int CODE_26585 = 26585;
    public static final int CODE_26586 = 26586;
    public static final int CODE_26587 = 26587;
    public static final int CODE_26588 = 26588;
    public static final int CODE_26589 = 26589;
    public static final int CODE_26590 = 26590;
    public static final int CODE_26591 = 26591;

    public static final int CODE_26592 = 26592;

    public static final int CODE_26593 = 26593;
    public static final int CODE_26594 = 26594;
    public static final int CODE_26595 = 26595;
    public static final int CODE_26596 = 26596;

    public static final int CODE_26545 = 26545;
    public static final int CODE_26546 = 26546;
    public static final int CODE_26547 = 26547;
    public static final int CODE_26548 = 26548;
    public static final int CODE_26549 = 26549;
    public static final int CODE_26550 = 26550;
    public static final int CODE_26551 = 26551;
    public static final int CODE_26552 = 26552;
    public static final int CODE_26553 = 26553;
    public static final int CODE_26554 = 26554;
    public static final int CODE_26555 = 26555;
    public static final int CODE_26556 = 26556;
    public static final int CODE_26557 = 26557;
    public static final int CODE_26558 = 26558;
    public static final int CODE_26559 = 26559;
    public static final int CODE_26560 = 26560;
    public static final int CODE_26561 = 26561;
    public static final int CODE_26562 = 26562;
    public static final int CODE_26563 = 26563;
    public static final int CODE_26564 = 26564;
    public static final int CODE_26565 = 26565;
    public static final int CODE_26566 = 26566;
    public static final int CODE_26567 = 26567;
    public static final int CODE_26568 = 26568;
    public static final int CODE_26569 = 26569;
    public static final int CODE_26570 = 26570;

    public static final int CODE_26623 = 26623;
    public static final int CODE_26624 = 26624;
    public static final int CODE_26625 = 26625;
    public static final int CODE_26626 = 26626;
    public static final int CODE_26627 = 26627;
    public static final int CODE_26628 = 26628;
    public static final int CODE_26629 = 26629;
    public static final int CODE_26630 = 26630;
    public static final int CODE_26631 = 26631;
    public static final int CODE_26632 = 26632;
    public static final int CODE_26633 = 26633;
    public static final int CODE_26634 = 26634;
    public static final int CODE_26635 = 26635;
    public static final int CODE_26636 = 26636;
    public static final int CODE_26637 = 26637;
    public static final int CODE_26638 = 26638;
    public static final int CODE_26639 = 26639;
    public static final int CODE_26640 = 26640;
    public static final int CODE_26641 = 26641;
    public static final int CODE_26642 = 26642;
    public static final int CODE_26643 = 26643;
    public static final int CODE_26644 = 26644;
    public static final int CODE_26645 = 26645;
    public static final int CODE_26646 = 26646;
    public static final int CODE_26647 = 26647;
    public static final int CODE_26648 = 26648;

    public static final int CODE_26597 = 26597;
    public static final int CODE_26598 = 26598;
    public static final int CODE_26599 = 26599;
    public static final int CODE_26600 = 26600;
    public static final int CODE_26601 = 26601;
    public static final int CODE_26602 = 26602;
    public static final int CODE_26603 = 26603;
    public static final int CODE_26604 = 26604;
    public static final int CODE_26605 = 26605;

    public static final int CODE_26606 = 26606;

    public static final int CODE_26607 = 26607;
    public static final int CODE_26608 = 26608;
    public static final int CODE_26609 = 26609;
    public static final int CODE_26610 = 26610;
    public static final int CODE_26611 = 26611;
    public static final int CODE_26612 = 26612;
    public static final int CODE_26613 = 26613;
    public static final int CODE_26614 = 26614;
    public static final int CODE_26615 = 26615;
    public static final int CODE_26616 = 26616;
    public static final int CODE_26617 = 26617;
    public static final int CODE_26618 = 26618;
    public static final int CODE_26619 = 26619;
    public static final int CODE_26620 = 26620;
    public static final int CODE_26621 = 26621;
    public static final int CODE_26622 = 26622;

    public static final int CODE_26675 = 26675;
    public static final int CODE_26676 = 26676;
    public static final int CODE_26677 = 26677;
    public static final int CODE_26678 = 26678;
    public static final int CODE_26679 = 26679;
    public static final int CODE_26680 = 26680;
    public static final int CODE_26681 = 26681;
    public static final int CODE_26682 = 26682;
    public static final int CODE_26683 = 26683;
    public static final int CODE_26684 = 26684;
    public static final int CODE_26685 = 26685;
    public static final int CODE_26686 = 26686;
    public static final int CODE_26687 = 26687;
    public static final int CODE_26688 = 26688;
    public static final int CODE_26689 = 26689;
    public static final int CODE_26690 = 26690;
    public static final int CODE_26691 = 26691;
    public static final int CODE_26692 = 26692;
    public static final int CODE_26693 = 26693;
    public static final int CODE_26694 = 26694;
    public static final int CODE_26695 = 26695;
    public static final int CODE_26696 = 26696;
    public static final int CODE_26697 = 26697;
    public static final int CODE_26698 = 26698;
    public static final int CODE_26699 = 26699;
    public static final int CODE_26700 = 26700;

    public static final int CODE_26649 = 26649;
    public static final int CODE_26650 = 26650;
    public static final int CODE_26651 = 26651;
    public static final int CODE_26652 = 26652;
    public static final int CODE_26653 = 26653;
    public static final int CODE_26654 = 26654;
    public static final int CODE_26655 = 26655;
    public static final int CODE_26656 = 26656;
    public static final int CODE_26657 = 26657;
    public static final int CODE_26658 = 26658;
    public static final int CODE_26659 = 26659;
    public static final int CODE_26660 = 26660;
    public static final int CODE_26661 = 26661;
    public static final int CODE_26662 = 26662;
    public static final int CODE_26663 = 26663;
    public static final int CODE_26664 = 26664;
    public static final int CODE_26665 = 26665;
    public static final int CODE_26666 = 26666;
    public static final int CODE_26667 = 26667;
    public static final int CODE_26668 = 26668;
    public static final int CODE_26669 = 26669;
    public static final int CODE_26670 = 26670;
    public static final int CODE_26671 = 26671;
    public static final int CODE_26672 = 26672;
    public static final int CODE_26673 = 26673;

    public static final int CODE_26674 = 26674;
}
