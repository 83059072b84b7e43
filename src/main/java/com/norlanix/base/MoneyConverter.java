package com.norlanix.base;

import java.text.ParseException;

import app.ui.ValueParser;

public class MoneyConverter implements ValueParser {

    @Override public Class<Money> getType(){
		return Money.class;
    }
	
	public Money parseMoney(String source){
		try {
			return Money.parseFormatted(source);
		} catch (ParseException e) {
			// parse declares no checked exception, so ParseException is wrapped as unchecked.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public Object parse(String source){
		return parseMoney(source);
	}

}
