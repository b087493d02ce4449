/*
 * Gson model for navigation menus: Header and Footer each hold FooterMenu items, which nest
 * through SubMenu.
 */
package com.example.shahnawaz.fifawc.Model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MenuData {
    @Expose
    public ArrayList<FooterMenu> Footer;
    @Expose
    public String mostUpdatedMenuTime;
    @Expose
    public ArrayList<FooterMenu> Header = new ArrayList<>();

    /**
     * Appends each element of values to Header in order; Footer stays null, and a null argument
     * throws in the loop.
     */
    public MenuData(ArrayList<MenuData.FooterMenu> values) {
        for (FooterMenu s : values) {
          Header.add(s);
        }
    }

    public class FooterMenu {
        @Expose
        public int AppMenuNavigationID;
        @Expose
        public String DisplayText;
        @Expose
        public String ImageURL;
        @Expose
        public boolean IsMainMenu;
        @Expose
        public int LeagueID;
        @Expose
        public String MenuSection;
        @Expose
        public int ParentNavigationID;
        @Expose
        public int SequenceNo;
        /**
         * Child items of the same type, so menus form a tree that can be any depth deep.
         */
        @Expose
        public ArrayList<FooterMenu> SubMenu;
        @Expose
        public String UpdatedOn;
        @Expose
        public boolean isFixed;
    }
}
