package ru.ssa.cashadmin.domain;

/**
 * Заглушка (stand-in) библиотеки cashadmin: доменный класс меню (используется только как класс сессии).
 */
public class Menu extends BaseJavaBean {
}
