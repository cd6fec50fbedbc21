package ru.ssa.cashadmin.domain;

/**
 * Заглушка (stand-in) библиотеки cashadmin: доменный класс карты (используется только как класс сессии).
 */
public class Card extends BaseJavaBean {
}
