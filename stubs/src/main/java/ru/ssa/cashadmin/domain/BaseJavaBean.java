package ru.ssa.cashadmin.domain;

/**
 * Заглушка (stand-in) библиотеки cashadmin: общий суперкласс доменных бинов.
 */
public class BaseJavaBean {
}
