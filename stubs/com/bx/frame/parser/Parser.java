/*
 * Stand-in for the com.bx.frame parser, which no package registry serves, written from its
 * callers: it makes the reply entity and fills it from the server's text.
 */
package com.bx.frame.parser;

public class Parser {
    private static final Parser SINGLETON = new Parser();

    public static Parser getSingleton() {
        return SINGLETON;
    }

    public <T extends ServiceBaseEntity> T getParserServiceEntity(Class<T> cls, String text) {
        try {
            T entity = cls.newInstance();
            entity.parserJson(text);
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }
}
